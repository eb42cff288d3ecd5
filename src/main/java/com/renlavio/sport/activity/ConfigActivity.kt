/*
 * Shows a settings screen whose five switches save on/off flags in the "setting_renlavio_sport"
 * preferences, with optional TV, notification-permission and clear-data buttons. onCreate inflates
 * the binding, then initData loads each saved flag into its switch before initListener attaches
 * the change listeners, so restoring state never writes back through changeSetting. onResume
 * checks the notification permission again each time the screen returns, for example after the
 * system page opened by btnAuth. The TV button loads the URL that initData parsed from
 * ConfigUtil.jpushKey into MainActivity's web view through BaseApplication.mainActivity.
 */
package com.renlavio.sport.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.renlavio.sport.BaseApplication
import com.renlavio.sport.databinding.ActivityConfigBinding
import com.renlavio.sport.util.ConfigUtil
import com.renlavio.sport.util.ToastUtil
import org.json.JSONObject

class ConfigActivity : AppCompatActivity() {

    lateinit var binding: ActivityConfigBinding
    /**
     * tv_enable and tv_url are set by initData from the jpushKey JSON; tv_url stays empty when
     * tv_enable is false or parsing throws.
     */
    var tv_enable = false;
    var tv_url = "";
    /**
     * btn_show becomes true only on API 33 and above when POST_NOTIFICATIONS is denied; on older
     * versions it stays false and the auth button stays hidden.
     */
    var btn_show = false;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData();
        initListener();
    }

    override fun onResume() {
        super.onResume()
        checkPer();
    }

    private fun checkPer() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            btn_show = checkSelfPermission(
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED
        }

        binding.btnAuth.visibility = if (btn_show) View.VISIBLE else View.GONE;
    }


    private fun initData() {
        initSetting(
            "notify_renlavio_sport_gg",
            binding.swGg,
            binding.tipsGg
        )
        initSetting(
            "notify_renlavio_sport_switch",
            binding.swNotify,
            binding.tipsNotify
        )
        initSetting(
            "notify_renlavio_sport_new_version",
            binding.swNewVersion,
            binding.tipsNewVersion
        )
        initSetting(
            "notify_renlavio_sport_update",
            binding.swUpdate,
            binding.tipsUpdate
        )
        initSetting(
            "notify_renlavio_sport_adv_id",
            binding.swAdvId,
            binding.tipsAdvId
        )


        // The JSON is read as {"tv_enable": bool, "tv_url": string}; a missing key or malformed
        // text throws into the catch, which disables TV and hides its row.
        if (TextUtils.isEmpty(ConfigUtil.jpushKey)) {
            tv_enable = false;
        } else {
            try {
                val json = JSONObject(ConfigUtil.jpushKey)
                tv_enable = json.getBoolean("tv_enable");
                if (tv_enable) {
                    tv_url = json.getString("tv_url");
                    if (!TextUtils.isEmpty(tv_url)) {
                        binding.rlvTv.visibility = View.VISIBLE;
                    } else {
                        binding.rlvTv.visibility = View.GONE;
                    }
                } else {
                    binding.rlvTv.visibility = View.GONE;
                }
            } catch (e: Exception) {
                tv_enable = false;
                binding.rlvTv.visibility = View.GONE;
            }

        }


    }

    /**
     * Stored ints mean 0 = never set, 1 = ON, 2 = OFF. On a fresh install getInt returns 0, so 1
     * is written and the switch shows checked with "ON". Every switch therefore starts enabled.
     */
    private fun initSetting(
        name: String,
        swView: Switch,
        tipsView: TextView
    ) {

        val setting_flag =
            getSharedPreferences("setting_renlavio_sport", Context.MODE_PRIVATE)
        var switch_flag = setting_flag.getInt(name, 0);
        if (switch_flag == 0) {
            setting_flag.edit().putInt(name, 1).apply()
            switch_flag = 1;
        }

        swView.isChecked = switch_flag == 1;
        tipsView.text = if (switch_flag == 1) "ON" else "OFF"

    }

    /**
     * Writes only 1 or 2, never 0, so the default-to-ON branch in initSetting applies only to keys
     * that were never touched.
     */
    private fun changeSetting(isChecked: Boolean, name: String, tips: TextView) {
        val setting_flag =
            getSharedPreferences("setting_renlavio_sport", Context.MODE_PRIVATE)
        if (isChecked) {
            setting_flag.edit().putInt(name, 1).apply()
        } else {
            setting_flag.edit().putInt(name, 2).apply()
        }
        tips.text = if (isChecked) "ON" else "OFF"
    }


    private fun initListener() {
        // Returning true consumes every touch event. performClick runs for each event, ACTION_DOWN
        // dims the icon to 0.2 alpha as press feedback, and ACTION_UP restores full alpha and
        // closes the screen.
        binding.ivBack.setOnTouchListener { view, motionEvent ->
            //触发点击事件
            binding.ivBack.performClick()
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.ivBack.alpha = 0.2F
                }

                MotionEvent.ACTION_UP -> {
                    binding.ivBack.alpha = 1.0F;
                    finish();
                }
            }
            //是否需要拦截点击事件
            true;
        }


        binding.swNotify.setOnCheckedChangeListener { switchButton, isChecked ->
            changeSetting(isChecked, "notify_renlavio_sport_switch", binding.tipsNotify)
        }

        binding.swNewVersion.setOnCheckedChangeListener { switchButton, isChecked ->
            changeSetting(isChecked, "notify_renlavio_sport_new_version", binding.tipsNewVersion)
        }

        binding.swUpdate.setOnCheckedChangeListener { switchButton, isChecked ->
            changeSetting(isChecked, "notify_renlavio_sport_update", binding.tipsUpdate)
        }

        binding.swAdvId.setOnCheckedChangeListener { switchButton, isChecked ->
            changeSetting(isChecked, "notify_renlavio_sport_adv_id", binding.tipsAdvId)
        }

        binding.swGg.setOnCheckedChangeListener { switchButton, isChecked ->
            changeSetting(isChecked, "notify_renlavio_sport_gg", binding.tipsGg)
        }

        // Closes this screen first, then posts loadUrl to MainActivity's UI thread. If no
        // MainActivity is registered, nothing is loaded.
        binding.btnTv.setOnClickListener {
            finish();
            if (BaseApplication.mainActivity != null) {
                BaseApplication.mainActivity!!.runOnUiThread {
                    BaseApplication.mainActivity!!.binding.webContent.loadUrl(tv_url);
                }
            }
        }

        // Opens the system notification settings for this package; when the user comes back,
        // onResume hides the button again if permission was granted.
        binding.btnAuth.setOnClickListener {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS;
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        }

        // A confirmation dialog: setCancelable(false) keeps the back key and outside taps from
        // closing it, so only the two buttons dismiss it. The positive button shows a toast and
        // dismisses the dialog.
        binding.btnClear.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("개인정보 삭제")
                .setMessage("정말 개인정보 데이타 삭제 하시겠습니까?")
                .setPositiveButton(
                    "예",
                    DialogInterface.OnClickListener { dialog, which ->
                        ToastUtil.show("삭제 성공")
                        dialog?.dismiss()
                    }
                )
                .setNegativeButton(
                    "아니요",
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog?.dismiss();
                    }
                )
                .setCancelable(false) //使用该属性,你按返回键,是不会退出对话框的
                .show();
        }

    }


}
