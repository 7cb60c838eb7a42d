/*
 * Lists stored wishes from WishRepository in a vertical RecyclerView, or shows an empty-state
 * layout when there are none. Tapping a wish opens its editor after an interstitial. The activity
 * loads its own native ad when created. It also sets is_wish_native, so WishHomeFragment loads its
 * native ad again on its next resume.
 */
package com.prilevan.main.wish

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.utils.PrefsHelper
import com.bc.wallpaper.jinhong.R
import com.bc.wallpaper.jinhong.ui.wish.WishAdapter
import com.common.utils.ScreenUtils
import com.ads.helper.loadGGNative
import com.ads.helper.loadInter
import com.app.main.base.BaseActivity

class WishListActivity : BaseActivity() {

    /**
     * Nullable because it is assigned only in onResume, where it is recreated each time.
     */
    private var wishAdapter: WishAdapter? = null
    override fun setLayoutId(): Int {
        return R.layout.jgnhqdc_uhwgo_dvobtf
    }

    override fun initView(savedInstanceState: Bundle?) {
        val nativeLayout = findViewById<FrameLayout>(R.id.tlwgrw_urhpcl)
        loadGGNative(nativeLayout)
        PrefsHelper.set("is_wish_native", true)
        ScreenUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.yymzfvd_syvg))
        findViewById<ImageView>(R.id.vwkkd_zvmuyfc).setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Layout manager, adapter and data are all rebuilt on every resume, so returning from
        // WishEditActivity shows edits without an explicit refresh.
        findViewById<RecyclerView>(R.id.vffpid_eiyw).layoutManager =
            LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL,
                false
            )
        wishAdapter = WishAdapter(this)
        findViewById<RecyclerView>(R.id.vffpid_eiyw).adapter = wishAdapter
        if (WishRepository.getWishList().isNotEmpty()) {
            findViewById<RecyclerView>(R.id.vffpid_eiyw).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.zgccaci_mkujv).visibility = View.GONE
            wishAdapter?.setNewInstance(WishRepository.getWishList())
        } else {
            findViewById<RecyclerView>(R.id.vffpid_eiyw).visibility = View.GONE
            findViewById<LinearLayout>(R.id.zgccaci_mkujv).visibility = View.VISIBLE
        }
        // The listener goes on the adapter created in this resume; position indexes its current
        // items, which are cast to WishBean.
        wishAdapter?.setOnItemClickListener { adapter, view, position ->
            loadInter {
                WishEditActivity.actionStart(this, adapter.getItem(position) as WishBean)
            }
        }
    }

    override fun initData() {

    }

    override fun onPause() {
        super.onPause()
        // Written on every pause; nothing in this class reads it.
        PrefsHelper.set("isFirst", true)
    }
}
