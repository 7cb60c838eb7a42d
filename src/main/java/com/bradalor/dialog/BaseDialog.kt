/*
 * Base for the app's dialogs: onCreate sets the subclass layout, sizes the window, then calls init
 * so subclasses can find their views. show starts the enter animation after the window appears,
 * and dismiss waits for the exit animation before really closing.
 */
package com.bradalor.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import com.bc.wallpaper.jinhong.R

/** Dialog with a content layout, a width as a share of the screen, and optional enter/exit animations. */
abstract class BaseDialog(activity: Activity) : Dialog(activity, R.style.bekpci_qmjujig) {
    abstract fun init()
    abstract fun getContentViewId(): Int
    abstract fun setEnterAnim(): AnimatorSet?
    abstract fun setExitAnim(): AnimatorSet?
    abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        // Width is the screen width times setWidthScale, e.g. 1080 px at 0.8 gives 864 px; the
        // height wraps the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        init()
    }

    override fun show() {
        super.show()
        setEnterAnim()?.start()
    }

    override fun dismiss() {
        // Without an exit animation the dialog closes at once.
        val exit = setExitAnim() ?: return super.dismiss()
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // super@BaseDialog calls Dialog.dismiss directly; calling this override would
                // start the exit animation again.
                super@BaseDialog.dismiss()
            }
        })
        exit.start()
    }
}
