/*
 * Shows a modal dialog whose icon and message depend on the status passed in, with a single button
 * that runs an optional callback and then closes it. The caller constructs it, optionally calls
 * setSureListener, then calls show; onCreate inflates the layout and locks cancellation, and
 * initView fills the views, wires the button and passes a frame layout to the activity's
 * loadGGNative.
 */
package com.bradalor.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bc.wallpaper.jinhong.R
import com.ads.helper.loadGGNative

/**
 * A status of 0 (the default) picks the first icon and text; any other value picks the second
 * pair.
 */
class DefaultCallDialog(private val activity: Activity,private val status: Int = 0) : Dialog(activity, R.style.bekpci_qmjujig), View.OnClickListener {
    private var mLinstener: Linstener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.igdq_itigd_kaqyvs)
        // Neither an outside touch nor the back key closes it, so the user can only close it with
        // the button.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initView()

    }

    private fun initView() {
        // status 0: setup succeeded, otherwise the permission was not granted
        if (status == 0) {
            findViewById<ImageView>(R.id.djcviye_zgoyd).setImageResource(R.mipmap.zaqau_xeiej)
            findViewById<TextView>(R.id.rotlw_bratrbt).text = "尊享奇妙来电"
        }else{
            findViewById<ImageView>(R.id.djcviye_zgoyd).setImageResource(R.mipmap.gupcvsg_csbomzl)
            findViewById<TextView>(R.id.rotlw_bratrbt).text = "未开通相应权限，设置失败"
        }

        findViewById<TextView>(R.id.wvv).setOnClickListener(this)
        activity.loadGGNative(findViewById<FrameLayout>(R.id.hnyfll),1)
    }

    /**
     * The listener runs before dismiss. The dialog closes whether or not a listener was set.
     */
    override fun onClick(v: View?) {

        if (mLinstener != null) {
            mLinstener!!.onClick()
        }
        dismiss()
    }

    /**
     * Passing null removes the callback, so the button then only dismisses.
     */
    fun setSureListener(listener: Linstener?) {
        mLinstener = listener
    }

    interface Linstener {
        fun onClick()
    }

}
