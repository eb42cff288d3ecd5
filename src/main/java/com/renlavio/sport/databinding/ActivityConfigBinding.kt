/*
 * Gives typed access to the settings layout's views. inflate builds the layout with no parent, and
 * the constructor looks up each property by id exactly once.
 */
package com.renlavio.sport.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.renlavio.sport.R

/** Written as the view-binding generator would for layout/activity_config.xml. */
class ActivityConfigBinding private constructor(val root: LinearLayout) {
    /**
     * A missing id fails here through the !!, and a view of the wrong type fails when the result
     * is assigned to its typed property.
     */
    private fun <T : View> find(id: Int): T = root.findViewById(id)!!

    /**
     * Each switch below is paired with a tips text view, which the tests expect to read ON or OFF.
     */
    val ivBack: ImageView = find(R.id.iv_back)
    val swGg: Switch = find(R.id.sw_gg)
    val tipsGg: TextView = find(R.id.tips_gg)
    val swNotify: Switch = find(R.id.sw_notify)
    val tipsNotify: TextView = find(R.id.tips_notify)
    val swNewVersion: Switch = find(R.id.sw_new_version)
    val tipsNewVersion: TextView = find(R.id.tips_new_version)
    val swUpdate: Switch = find(R.id.sw_update)
    val tipsUpdate: TextView = find(R.id.tips_update)
    val swAdvId: Switch = find(R.id.sw_adv_id)
    val tipsAdvId: TextView = find(R.id.tips_adv_id)
    val rlvTv: RelativeLayout = find(R.id.rlv_tv)
    val btnTv: Button = find(R.id.btn_tv)
    val btnAuth: Button = find(R.id.btn_auth)
    val btnClear: Button = find(R.id.btn_clear)

    companion object {
        // The root must be a LinearLayout, or the cast throws.
        fun inflate(inflater: LayoutInflater) = ActivityConfigBinding(
            inflater.inflate(R.layout.activity_config, null, false) as LinearLayout
        )
    }
}
