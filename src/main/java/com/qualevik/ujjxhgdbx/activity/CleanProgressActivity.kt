/*
 * Configures the qgorxmn view with a 3500 ms duration, a number from getRandom(400,600) with "0"
 * as the second argument, and an "MB" postfix. After the same 3500 ms it calls loadReward, and
 * that call's callback opens CleanResultActivity and finishes this screen. The delayed task is
 * posted on the activity's own Handler, which onDestroy clears.
 */
package com.qualevik.ujjxhgdbx.activity

import android.os.Bundle
import android.os.Handler
import com.bc.wallpaper.jinhong.R
import com.common.utils.ScreenUtils
import com.umeng.analytics.MobclickAgent
import com.ads.helper.getRandom
import com.ads.helper.loadReward
import com.app.main.base.BaseActivity
import kotlinx.android.synthetic.main.woclfqv_lzqnvjg.*
import org.jetbrains.anko.startActivity

class CleanProgressActivity : BaseActivity() {
    
    override fun setLayoutId(): Int {
        return R.layout.woclfqv_lzqnvjg
    }
    
    /**
     * Read only in initData, where true logs the bdcs_course event; nothing in this class sets it,
     * so it must be set before initData runs to have any effect.
     */
    var ifFromGuidePage=false

    override fun initView(savedInstanceState: Bundle?) {
        ScreenUtils.setPaddingSmart(this,kegcu_gcodqs)
    }
    
    override fun onBackPressed() {
        super.onBackPressed()
        
    }
    override fun initData() {
        if(ifFromGuidePage){
            MobclickAgent.onEvent(this,"bdcs_course")
        }
        qgorxmn.setDuration(3500)
        qgorxmn.setNumberString(getRandom(400,600).toString(),"0")
        qgorxmn.setPostfixString("MB")
        
        // Posting on handler lets onDestroy drop this task if the screen is closed before 3500 ms
        // pass, so loadReward is then never called.
        handler.postDelayed({
            loadReward(this){
                startActivity<CleanResultActivity>()
                finish()
            }
        },3500)
    }


    val handler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
