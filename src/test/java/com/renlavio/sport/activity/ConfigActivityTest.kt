/*
 * Robolectric tests of the settings screen, driven through its binding, the preferences file,
 * shadows and dialogs. They pin how each switch is stored (1 for on, 2 for off) under a prefixed
 * key, when the TV row shows, and what the TV, notification and clear buttons do. They also cover
 * how the back icon reacts to touch. Some tests set ConfigUtil or the preferences before opening
 * the screen, because the screen reads that state while it is created.
 */
package com.renlavio.sport.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.renlavio.sport.util.ConfigUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConfigActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The tests read the stored switch values directly from this preferences file.
     */
    private val prefs = app.getSharedPreferences("setting_renlavio_sport", Context.MODE_PRIVATE)

    private fun open() = Robolectric.buildActivity(ConfigActivity::class.java).setup()

    /**
     * Maps each key suffix to its switch and to the text view that shows its state.
     */
    private fun switches(a: ConfigActivity) = with(a.binding) {
        mapOf(
            "gg" to (swGg to tipsGg), "switch" to (swNotify to tipsNotify),
            "new_version" to (swNewVersion to tipsNewVersion),
            "update" to (swUpdate to tipsUpdate), "adv_id" to (swAdvId to tipsAdvId)
        )
    }

    /**
     * Reads with a default of 0, so a missing key fails against both 1 and 2. The label must read
     * ON only for 1.
     */
    private fun assertStored(key: String, value: Int, tips: TextView) {
        assertEquals(value, prefs.getInt("notify_renlavio_sport_$key", 0))
        assertEquals(if (value == 1) "ON" else "OFF", tips.text.toString())
    }

    @Test
    fun firstOpenStoresEverySwitchOnAndLaterOpenShowsStoredValue() {
        // Nothing is stored on the first open, so every switch is expected to start checked and be
        // saved as 1.
        for ((key, v) in switches(open().get())) {
            assertTrue(v.first.isChecked)
            assertStored(key, 1, v.second)
        }
        // commit writes synchronously, so the second open sees 2 and shows the switch unchecked.
        prefs.edit().putInt("notify_renlavio_sport_update", 2).commit()
        val b = open().get().binding
        assertFalse(b.swUpdate.isChecked)
        assertStored("update", 2, b.tipsUpdate)
    }

    @Test
    fun toggleStoresTwoThenOneUnderItsOwnKey() {
        for ((key, v) in switches(open().get())) {
            // The first click turns the switch off and stores 2. The second turns it back on and
            // stores 1.
            v.first.performClick()
            assertStored(key, 2, v.second)
            v.first.performClick()
            assertStored(key, 1, v.second)
        }
    }

    @Test
    fun tvRowShowsOnlyForEnabledKeyWithUrl() {
        // Each of these inputs must hide the row: empty text, malformed JSON, tv_enable false, or
        // an empty tv_url.
        for (key in listOf(
            "", "{not json", """{"tv_enable":false,"tv_url":"http://tv"}""",
            """{"tv_enable":true,"tv_url":""}"""
        )) {
            ConfigUtil.jpushKey = key
            // The key is also the assertion message, so a failure names the input that broke.
            assertEquals(key, View.GONE, open().get().binding.rlvTv.visibility)
        }
        ConfigUtil.jpushKey = """{"tv_enable":true,"tv_url":"http://tv"}"""
        assertEquals(View.VISIBLE, open().get().binding.rlvTv.visibility)
    }

    @Test
    fun tvButtonClosesAndLoadsUrlIntoMainActivity() {
        // MainActivity is built first so that BaseApplication holds a web view for the TV button
        // to load into.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ConfigUtil.jpushKey = """{"tv_enable":true,"tv_url":"http://localhost/tv"}"""
        val a = open().get()
        a.binding.btnTv.performClick()
        assertTrue(a.isFinishing)
        assertEquals("http://localhost/tv", shadowOf(main.binding.webContent).lastLoadedUrl)
    }

    @Test
    fun notificationButtonShowsWhileDeniedAndOpensSettings() {
        // The permission is denied before opening, so the auth button should be visible right
        // after creation.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val controller = open()
        val a = controller.get()
        assertEquals(View.VISIBLE, a.binding.btnAuth.visibility)
        a.binding.btnAuth.performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(app.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // After the permission is granted, a pause and resume must hide the button again.
        controller.pause().resume()
        assertEquals(View.GONE, a.binding.btnAuth.visibility)
    }

    private fun openClearDialog(a: ConfigActivity): AlertDialog {
        a.binding.btnClear.performClick()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Idling the main looper runs the queued dismiss before isShowing is checked.
     */
    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun clearDialogIgnoresBackAndOnlyYesShowsToast() {
        val a = open().get()
        val dialog = openClearDialog(a)
        val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!
        assertEquals("개인정보 삭제", title.text.toString())
        // Back must leave the dialog open, so it is expected to be non-cancelable.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        click(dialog, DialogInterface.BUTTON_NEGATIVE)
        // No toast after the negative button means only the positive one reports a result.
        assertNull(ShadowToast.getLatestToast())
        // A new dialog is opened because the first one was dismissed.
        click(openClearDialog(a), DialogInterface.BUTTON_POSITIVE)
        assertEquals("삭제 성공", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backIconDimsWhilePressedAndClosesOnRelease() {
        val a = open().get()
        val back = a.binding.ivBack
        // ACTION_DOWN must set alpha to exactly 0.2, since the delta is 0, and must not close the
        // screen.
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertEquals(0.2f, back.alpha, 0f)
        assertFalse(a.isFinishing)
        // Releasing the touch must finish the activity.
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertTrue(a.isFinishing)
    }
}
