/*
 * Refusal notice on BaseDialog at 80% width with no animations; its only button closes it.
 */
package com.bradalor.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import com.bc.wallpaper.jinhong.R
import com.common.utils.click

/** Says a permission was refused and must be granted in settings; type 2: storage. */
class TipDialog(activity: Activity, private val type: Int) : BaseDialog(activity) {
    override fun init() {
        // type 2 names storage; any other type uses a generic wording for the needed permission.
        val permission = if (type == 2) "存储" else "所需"
        findViewById<TextView>(R.id.tv_tip_content).text = "${permission}权限被拒绝，请到系统设置中开启后再试。"
        findViewById<TextView>(R.id.tv_tip_sure).click { dismiss() }
    }

    override fun getContentViewId(): Int = R.layout.dialog_tip

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f
}
