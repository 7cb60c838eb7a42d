/*
 * Main screen with a tab bar. Each of three tabs swaps a new fragment into fl_tab_content, while
 * the clean tab starts CleanProgressActivity instead. The wallpaper tab is shown on a fresh
 * launch.
 */
package com.bc.wallpaper.jinhong

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.main.base.BaseActivity
import com.prilevan.main.wish.WishHomeFragment
import com.qualevik.ujjxhgdbx.activity.CleanProgressActivity
import com.qualevik.ujjxhgdbx.dialog.VideoFragment
import com.qualevik.ujjxhgdbx.wallpaper.WallpaperFragment
import org.jetbrains.anko.startActivity

/** The launcher: wallpapers, call-show videos and the wish list as tabs, and the cleaner entry. */
class MainActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tab_wallpaper).setOnClickListener { showTab(WallpaperFragment()) }
        findViewById<TextView>(R.id.tab_video).setOnClickListener { showTab(VideoFragment()) }
        findViewById<TextView>(R.id.tab_wish).setOnClickListener { showTab(WishHomeFragment()) }
        findViewById<TextView>(R.id.tab_clean).setOnClickListener { startActivity<CleanProgressActivity>() }
        // Runs only on a fresh start; after recreation the fragment manager restores the shown
        // tab, and replacing it would drop its state.
        if (savedInstanceState == null) showTab(WallpaperFragment())
    }

    override fun initData() {
    }

    /**
     * replace removes whatever fragment is in the container, and each tap passes a new instance,
     * so tab state is not kept across switches; nothing goes on the back stack.
     */
    private fun showTab(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fl_tab_content, fragment).commit()
    }
}
