/*
 * Home screen of the wish feature: it shows how many wishes are stored and loads a native ad into
 * a frame. One button opens the list after an interstitial, and another opens an editor for a new
 * wish after a full-screen ad. The is_wish_native flag gates the native ad load. It is set here in
 * initView and again by WishListActivity, and cleared by onResume.
 */
package com.prilevan.main.wish

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bc.wallpaper.jinhong.R
import com.common.utils.ClickUtils
import com.common.utils.PrefsHelper
import com.common.utils.ScreenUtils
import com.ads.helper.loadFull
import com.ads.helper.loadGGNative
import com.ads.helper.loadInter
import com.app.main.base.BaseFragment
import org.jetbrains.anko.startActivity

class WishHomeFragment : BaseFragment() {

    override fun setLayoutResId(): Int {
        return R.layout.qvfmxgs_xrqw_tojflvg
    }

    override fun initView() {
        // Arming the flag here lets the first onResume after the view is built load the native ad.
        PrefsHelper.set("is_wish_native", true)
        ScreenUtils.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.tztfgdl_uionunf))
        ScreenUtils.darkMode(requireActivity())
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.gntwi), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // The list is started only inside the callback given to loadInter, so navigation
                // waits for that ad step.
                requireActivity().loadInter {
                    requireActivity().startActivity<WishListActivity>()
                }
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.kcoqkk), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadFull {
                    // A fresh WishBean is passed, so the editor opens on a new wish rather than an
                    // existing one.
                    WishEditActivity.actionStart(requireActivity(), WishBean())
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume so the count reflects wishes changed in other screens; for
        // example, three stored wishes show "3".
        requireView().findViewById<TextView>(R.id.suttkn_pixehw).text = WishRepository.getWishList().size.toString()
        // 仅在标记为需要时加载一次原生广告
        if (PrefsHelper.getBoolean("is_wish_native")) {
            // The flag is cleared before loading, so later resumes skip the ad until something
            // sets it again.
            PrefsHelper.set("is_wish_native", false)
            val nativeLayout = requireView().findViewById<FrameLayout>(R.id.vqqhgj_wvlqwk)
            requireActivity().loadGGNative(nativeLayout)
        }
    }

    override fun initData() {

    }
}
