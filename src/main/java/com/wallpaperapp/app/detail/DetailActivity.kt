/*
 * Settings screen with a back button and a revoke-privacy entry. Confirming the revoke dialog
 * turns the agreement off, wipes the default preferences and the stored wishes, then closes the
 * app's activities.
 */
package com.wallpaperapp.app.detail

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.main.base.BaseActivity
import com.bc.wallpaper.jinhong.R
import com.bradalor.dialog.RevokePrivacyDialog
import com.common.utils.PrefsHelper
import com.common.utils.ScreenUtils
import com.gartavik.config.AppConfig
import com.prilevan.main.wish.WishRepository

/** The app's settings page: from here the user can revoke the privacy agreement. */
class DetailActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_detail

    override fun initView(savedInstanceState: Bundle?) {
        // Pads the title bar by the status bar height so it is not drawn underneath it.
        ScreenUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_detail_title))
        findViewById<ImageView>(R.id.iv_detail_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_revoke_privacy).setOnClickListener {
            RevokePrivacyDialog(this).apply {
                setSureListen(object : RevokePrivacyDialog.OnClickListen {
                    override fun onClickSure() {
                        AppConfig.saveAgreement(false)
                        // Clearing the default preferences also drops the stored CallPhoneVideo;
                        // WishRepository uses its own file, so it is cleared separately.
                        PrefsHelper.getInstance().clear()
                        WishRepository.clear()
                        // finishAffinity closes this activity and the ones below it in the task.
                        finishAffinity()
                    }
                })
                show()
            }
        }
    }

    override fun initData() {
    }
}
