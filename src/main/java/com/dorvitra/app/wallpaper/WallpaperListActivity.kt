/*
 * Shows a two-column grid of wallpaper images for one category taken from the launching intent,
 * with an ad container and a close button. initView wires the views and creates the adapter, whose
 * click handler calls loadInter and then opens WallpaperSetActivity with the tapped entity.
 * initData fills that adapter from loadImages, which builds the list from the current category
 * text.
 */
package com.dorvitra.app.wallpaper

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bc.wallpaper.jinhong.R
import com.common.utils.PrefsHelper
import com.common.utils.ScreenUtils
import com.ads.helper.loadGGNative
import com.ads.helper.loadInter
import com.qualevik.ujjxhgdbx.cleaner.adapter.ImageListAdapter
import com.qualevik.ujjxhgdbx.cleaner.bean.ImageSectionEntity
import com.qualevik.ujjxhgdbx.wallpaper.WallpaperSetActivity
import com.app.main.base.BaseActivity

class WallpaperListActivity : BaseActivity() {
    override fun onPause() {
        super.onPause()
        // Runs on every pause, so the "isFirst" flag is set to true whenever this screen leaves
        // the foreground.
        PrefsHelper.set("isFirst", true)
    }
    /**
     * Default category. initView replaces it with the "wallpaper_type" extra.
     */
    private var category = "护眼"
    private var adapter: ImageListAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        val adContainer=findViewById<FrameLayout>(R.id.ygseyy)
        loadGGNative(this,adContainer)
        PrefsHelper.set("is_wall", true)
        val titleBar = findViewById<RelativeLayout>(R.id.ljxrna)
        ScreenUtils.setPaddingSmart(this, titleBar)
        ScreenUtils.darkMode(this, true)
        // If the extra is absent, null.toString() gives the text "null". The title then shows
        // "null", and no branch in loadImages matches it.
        category = (intent.getStringExtra("wallpaper_type") as String?).toString()
        findViewById<TextView>(R.id.expcfb).text = category
        findViewById<ImageView>(R.id.wpuaumi_ucco).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.wzekyq_rkxwvrc)?.layoutManager = GridLayoutManager(this, 2)
        adapter = ImageListAdapter().apply {
            // loadInter gets an empty callback, and WallpaperSetActivity.start runs right after it
            // without waiting on that callback.
            itemClickListener = { entity ->

                loadInter(this@WallpaperListActivity){

                }
                WallpaperSetActivity.start(this@WallpaperListActivity, entity)
            }
        }
        findViewById<RecyclerView>(R.id.wzekyq_rkxwvrc)?.adapter = adapter
    }

    override fun initData() {
        // The safe call skips loading when the adapter has not been created.
        adapter?.setList(loadImages())
    }

    // Builds the 18 wallpaper entries of the selected category
    private fun loadImages(): MutableList<ImageSectionEntity> {
        val images = mutableListOf<ImageSectionEntity>()
        // Matching is on the exact category text. There is no else branch, so any other value
        // returns an empty list. Each branch passes its own index 0 to 4 as the first argument and
        // the counter 1 to 18 as the second. For example, the second branch yields (1,1,...)
        // through (1,18,...).
        when(category){
            "护眼"->{
                for (i in 1..18) {
                    images.add(ImageSectionEntity(0,i,"","https://images.example/bizhi/eye/$i.jpg"))
                }
            }
            "城市"->{
                for (i in 1..18) {
                    images.add(ImageSectionEntity(1,i,"","https://images.example/bizhi/city/$i.jpg"))
                }
            }
            "美食"->{
                for (i in 1..18) {
                    images.add(ImageSectionEntity(2,i,"","https://images.example/bizhi/delicacy/$i.jpg"))
                }
            }
            "风景"->{
                for (i in 1..18) {
                    images.add(ImageSectionEntity(3,i,"","https://images.example/bizhi/landscape/$i.jpg"))
                }
            }
            "萌宠"->{
                for (i in 1..18) {
                    images.add(ImageSectionEntity(4,i,"","https://images.example/bizhi/animal/$i.jpg"))
                }
            }
        }

        return images
    }

    override fun setLayoutId(): Int = R.layout.vkfwe_tyjxci_yzhtgph
}
