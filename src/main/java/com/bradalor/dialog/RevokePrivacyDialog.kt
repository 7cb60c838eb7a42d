/*
 * Confirmation dialog for withdrawing consent to the privacy policy, built on BaseDialog. The
 * overridden hooks supply the layout id, no enter or exit animation, and a width scale of 0.8;
 * init wires the views. The confirm button calls onClickListen, if one is set, and then dismisses,
 * while the cancel button only dismisses. The body text is assembled from fixed text with the app
 * name inserted three times.
 */
package com.bradalor.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.bc.wallpaper.jinhong.R
import com.common.utils.TextBuilder
import com.common.utils.click
import com.ads.helper.loadGGNative

class RevokePrivacyDialog(var activity: Activity) : BaseDialog(activity){


    var onClickListen: OnClickListen? = null

    override fun init() {

        // The callback runs before dismiss. With no listener set, confirm behaves exactly like
        // cancel.
        findViewById<TextView>(R.id.tarltby_trxxxhi).click {
            onClickListen?.onClickSure()
            dismiss()
        }

        findViewById<TextView>(R.id.gypzgk).click {
            dismiss()
        }

        // The app name is read from string resources at each append, so the message follows the
        // localized app_name.
        TextBuilder.with(findViewById<TextView>(R.id.nlwqs))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()


        activity.loadGGNative(findViewById<FrameLayout>(R.id.tlqzc_tlgrn),1)


    }

    /**
     * This setter only accepts a non-null listener, so clearing the callback means assigning null
     * to onClickListen directly.
     */
    fun setSureListen(onClickListen: OnClickListen){
        this.onClickListen=onClickListen
    }



    interface OnClickListen{
        fun onClickSure()
    }

    override fun getContentViewId(): Int {
        return R.layout.cbwy_yhlbbr_reqavzw
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    /**
     * Fraction handed to BaseDialog through this hook; how it sizes the window is decided there.
     */
    override fun setWidthScale(): Float {
        return 0.8f
    }




}
