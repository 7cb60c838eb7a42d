package com.bradalor.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import com.bc.wallpaper.jinhong.R
import com.common.utils.click

/** Says a permission was refused and must be granted in settings; type picks what it was for. */
class TipDialog(activity: Activity, private val type: Int) : BaseDialog(activity) {
    override fun init() {
        val use = when (type) {
            0 -> "读取本地视频"
            2 -> "保存壁纸"
            else -> "正常使用该功能"
        }
        findViewById<TextView>(R.id.tv_tip_content).text = "存储权限被拒绝，无法$use，请到系统设置中开启存储权限。"
        findViewById<TextView>(R.id.tv_tip_sure).click { dismiss() }
    }

    override fun getContentViewId(): Int = R.layout.dialog_tip

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f
}
