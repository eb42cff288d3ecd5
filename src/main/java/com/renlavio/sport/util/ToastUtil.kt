/*
 * Shows a short toast using the application context held by BaseApplication.
 */
package com.renlavio.sport.util

import android.widget.Toast
import com.renlavio.sport.BaseApplication

object ToastUtil {
    fun show(text: String) {
        Toast.makeText(BaseApplication.application, text, Toast.LENGTH_SHORT).show()
    }
}
