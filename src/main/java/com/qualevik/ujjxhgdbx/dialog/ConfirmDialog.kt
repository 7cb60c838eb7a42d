/*
 * Confirmation dialog on BaseDialog at 80% width with no animations: cancel closes it, and sure
 * calls the listener from setSureListener and then closes.
 */
package com.qualevik.ujjxhgdbx.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import com.bc.wallpaper.jinhong.R
import com.bradalor.dialog.BaseDialog
import com.common.utils.click

/** Confirms setting the chosen local video as the call video. */
class ConfirmDialog(activity: Activity) : BaseDialog(activity) {
    private var listener: Linstener? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_confirm_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_confirm_sure).click {
            // With no listener set, sure only closes the dialog.
            listener?.onClick()
            dismiss()
        }
    }

    fun setSureListener(listener: Linstener?) {
        this.listener = listener
    }

    interface Linstener {
        fun onClick()
    }

    override fun getContentViewId(): Int = R.layout.dialog_confirm

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f
}
