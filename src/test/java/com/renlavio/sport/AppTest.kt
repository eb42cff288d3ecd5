/*
 * Robolectric tests of app start-up. They check that the application registers itself in
 * BaseApplication.application, that each start gives UploadUtil a new 32-character alphanumeric
 * startId, and that MainActivity registers itself and exposes its WebView.
 */
package com.renlavio.sport

import com.renlavio.sport.activity.MainActivity
import com.renlavio.sport.util.UploadUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun startKeepsApplicationAndGivesEachLaunchANewId() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        assertSame(app, BaseApplication.application)
        val first = UploadUtil.uploadInfo.startId
        assertTrue(first, first.matches(Regex("[A-Za-z0-9]{32}")))
        // A second onCreate stands for another launch in the same process.
        app.onCreate()
        assertNotEquals(first, UploadUtil.uploadInfo.startId)
    }

    @Test
    fun mainActivityShowsItsWebViewAndRegistersItself() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertSame(main, BaseApplication.mainActivity)
        assertEquals(R.id.web_content, main.binding.webContent.id)
    }
}
