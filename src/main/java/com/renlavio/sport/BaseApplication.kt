/*
 * Keeps the running Application and the current MainActivity in static fields so other classes can
 * reach them.
 */
package com.renlavio.sport

import android.app.Application
import com.renlavio.sport.activity.MainActivity
import com.renlavio.sport.util.RandomUtil
import com.renlavio.sport.util.UploadUtil

public class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        application = this;
        // Gives the upload info a fresh 32-character start id once per process start, before any
        // activity runs.
        UploadUtil.uploadInfo.startId = RandomUtil.getPassWordOne(32)
    }

    companion object {
        var application: Application? = null;
        var mainActivity : MainActivity? = null;
    }
}
