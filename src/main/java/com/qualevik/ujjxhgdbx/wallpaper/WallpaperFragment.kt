/*
 * Shows a wallpaper screen as a three-column grid fed by SectionImageAdapter with a fixed list of
 * five sections. Tapping an image opens WallpaperSetActivity for that entry. Tapping a section
 * header goes through loadInter and then opens WallpaperListActivity with the header's title. The
 * "is_wall" preference links initView and onResume: it is set when the view is built and cleared
 * once the native ad is requested.
 */
package com.qualevik.ujjxhgdbx.wallpaper

import android.content.Intent
import android.graphics.Paint
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bc.wallpaper.jinhong.R
import com.common.utils.PrefsHelper
import com.common.utils.ScreenUtils
import com.common.utils.ClickUtils
import com.ads.helper.loadGGNative
import com.ads.helper.loadInter
import com.app.main.base.BaseFragment
import com.qualevik.ujjxhgdbx.cleaner.adapter.SectionImageAdapter
import com.qualevik.ujjxhgdbx.cleaner.bean.ImageSectionEntity
import com.dorvitra.app.wallpaper.WallpaperListActivity
import com.wallpaperapp.app.detail.DetailActivity
import com.wallpaperapp.app.web.WebUtils

import org.jetbrains.anko.support.v4.startActivity

class WallpaperFragment : BaseFragment() {
    /**
     * Stays null until initView builds it, so it is accessed with safe calls.
     */
    private var adapter: SectionImageAdapter? = null

    override fun setLayoutResId(): Int {
        return R.layout.nohthxy_ozuyijf
    }

    override fun initView() {
        // Read and reset in onResume, so the native ad loads on the next resume after each view
        // build rather than on every resume.
        PrefsHelper.set("is_wall",true)
        ScreenUtils.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.payy_kmfis))
        ScreenUtils.darkMode(requireActivity(), true)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.numgrjj_sqsq)
        recyclerView?.layoutManager = GridLayoutManager(requireActivity(), 3)

        // The adapter receives headers and images in one flat list, in the order
        // buildWallpaperList produces them.
        adapter = SectionImageAdapter(buildWallpaperList())
        adapter?.itemClickListener = { item ->
            WallpaperSetActivity.start(requireActivity(), item)
        }
        adapter?.headerClickListener = { item ->
            requireActivity().loadInter {
                // The activity is started inside the loadInter callback, so navigation happens
                // only when that helper invokes the lambda.
                startActivity<WallpaperListActivity>("wallpaper_type" to item.title)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.numgrjj_sqsq)?.adapter = adapter
        // Opening DetailActivity also goes through loadInter first.
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.jlihcfu_fwmu), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    startActivity(Intent(requireActivity(), DetailActivity::class.java))
                }
            }

        })

        // Underlines the label because it opens a web page in the in-app viewer below.
        requireView().findViewById<TextView>(R.id.kclfx_gdyaej).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.kclfx_gdyaej), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                WebUtils.showWeb(
                        requireActivity(),
                        "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                        "备案",
                        1
                )
            }
        })
    }

    /**
     * Returns 20 entries: for each section s from 0 to 4, one header (-1, s, name, empty URL),
     * then three images (s, 1..3, empty name, URL ending in that number). For example, section 2
     * gives (-1,2,…) followed by (2,1,…), (2,2,…), (2,3,…).
     */
    private fun buildWallpaperList(): MutableList<ImageSectionEntity> {
        // 示例数据
        val list = mutableListOf<ImageSectionEntity>()



        list.add(ImageSectionEntity(-1, 0, "护眼", ""))
        for (i in 1..3) {
            list.add(ImageSectionEntity(0, i, "", "https://assets.example/bizhi/eye/$i.jpg"))
        }

        list.add(ImageSectionEntity(-1, 1, "城市", ""))
        for (i in 1..3) {
            list.add(ImageSectionEntity(1, i, "", "https://assets.example/bizhi/city/$i.jpg"))
        }

        list.add(ImageSectionEntity(-1, 2, "美食", ""))
        for (i in 1..3) {
            list.add(ImageSectionEntity(2, i, "", "https://assets.example/bizhi/delicacy/$i.jpg"))
        }

        list.add(ImageSectionEntity(-1, 3, "风景", ""))
        for (i in 1..3) {
            list.add(ImageSectionEntity(3, i, "", "https://assets.example/bizhi/landscape/$i.jpg"))
        }

        list.add(ImageSectionEntity(-1, 4, "萌宠", ""))
        for (i in 1..3) {
            list.add(ImageSectionEntity(4, i, "", "https://assets.example/bizhi/animal/$i.jpg"))
        }
        return list
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        if (PrefsHelper.getBoolean("is_wall")){
            // The flag is cleared before the ad call, so a later resume skips loading even if this
            // request fails.
            PrefsHelper.set("is_wall",false)
            requireActivity().loadGGNative(requireView().findViewById<FrameLayout>(R.id.ghby))
        }
    }
    
}
