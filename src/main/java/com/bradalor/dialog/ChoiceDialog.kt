/*
 * Storage permission prompt on BaseDialog at 80% width with no animations. The text names the use
 * picked by type, cancel only closes, and sure calls the registered listener, if any, and then
 * closes.
 */
package com.bradalor.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import com.bc.wallpaper.jinhong.R
import com.common.utils.click

/** Asks to grant storage permission; type picks what it is for. */
class ChoiceDialog(activity: Activity, private val type: Int) : BaseDialog(activity) {
    private var listener: OnSelectQuitListener? = null

    override fun init() {
        // type 0 names the local-video call-show use; any other value names saving wallpapers.
        val use = if (type == 0) "读取本地视频设置来电秀" else "保存壁纸"
        findViewById<TextView>(R.id.tv_choice_content).text = "需要获取存储权限，用于$use，是否授权？"
        findViewById<TextView>(R.id.tv_choice_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_choice_sure).click {
            // Unless setOnSelectButtonListener was called first, sure only closes the dialog.
            listener?.sure()
            dismiss()
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    interface OnSelectQuitListener {
        fun sure()
    }

    override fun getContentViewId(): Int = R.layout.dialog_choice

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f
}
