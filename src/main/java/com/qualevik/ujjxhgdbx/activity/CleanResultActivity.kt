/*
 * Shows the finished-cleaning result: it fixes the headline and message texts, loads a native ad
 * into aicdn, schedules an interstitial request, and routes a click on apzypny_ndock through
 * ClickUtils.doubleClick to onBackPressed. Its Handler carries only the delayed interstitial
 * request.
 */
package com.qualevik.ujjxhgdbx.activity

import android.os.Bundle
import android.os.Handler
import com.bc.wallpaper.jinhong.R
import com.common.utils.ClickUtils
import com.common.utils.ScreenUtils
import com.ads.helper.loadGGNative
import com.ads.helper.loadInter
import com.app.main.base.BaseActivity
import kotlinx.android.synthetic.main.zftdu_nicvq_lhxkmc.*

class CleanResultActivity : BaseActivity() {
    
    override fun setLayoutId(): Int {
        return R.layout.zftdu_nicvq_lhxkmc
    }


    override fun initView(savedInstanceState: Bundle?) {
        ScreenUtils.setPaddingSmart(this,jhzw)
        ScreenUtils.darkMode(this,false)
        
        // The interstitial is requested 1 second after the view is set up, not straight away,
        // and not at all once the screen is destroyed.
        handler.postDelayed({
            loadInter(this) {}
        },1000)
        
        loadGGNative(aicdn)
        
        
        szyc_ntust.text = "清理垃圾完成"
        vsslvm.text = "清理完成"

        koupu_zlkg.text = "养成清理习惯，可以让手机使用更久！"
        ClickUtils.doubleClick(apzypny_ndock,object :ClickUtils.OnEvent{
            override fun onEventClick() {
                onBackPressed()
            }
        })
    }

    override fun initData() {
        
    }

    // Kept per activity so that removeCallbacksAndMessages(null) in onDestroy clears the pending
    // interstitial post along with any other message queued on it.
    val handler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    
}
