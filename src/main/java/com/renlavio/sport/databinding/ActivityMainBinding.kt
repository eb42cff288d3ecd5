/*
 * Wraps the main layout, whose root view is itself the WebView, so webContent and root refer to
 * the same view.
 */
package com.renlavio.sport.databinding

import android.view.LayoutInflater
import android.webkit.WebView
import com.renlavio.sport.R

/** Written as the view-binding generator would for layout/activity_main.xml. */
class ActivityMainBinding private constructor(val root: WebView) {
    val webContent: WebView = root

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(
            inflater.inflate(R.layout.activity_main, null, false) as WebView
        )
    }
}
