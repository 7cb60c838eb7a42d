/*
 * Opens the launcher against a local video server and checks each bottom tab in turn. These are
 * the wallpaper list of 20 rows, the video column tabs loaded over the network, the wish page, and
 * the clean entry, which starts an activity instead of swapping the tab.
 */
package com.bc.wallpaper.jinhong

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.network.server.VideoServer
import com.network.service.ServiceFactory
import com.prilevan.main.wish.WishHomeFragment
import com.qualevik.ujjxhgdbx.activity.CleanProgressActivity
import com.qualevik.ujjxhgdbx.dialog.VideoFragment
import com.qualevik.ujjxhgdbx.wallpaper.WallpaperFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherHoldsTheTabsAndTheCleanEntry() {
        val server = VideoServer().apply { start() }
        ServiceFactory.baseUrl = server.baseUrl
        // baseUrl is cleared and the server stopped even when an assertion fails, so later tests
        // do not call a stopped server.
        try {
            open()
        } finally {
            ServiceFactory.baseUrl = null
            server.stop()
        }
    }

    private fun open() {
        val activity = launch(MainActivity::class.java)
        val tab = { activity.supportFragmentManager.findFragmentById(R.id.fl_tab_content) }
        assertTrue(tab() is WallpaperFragment)
        val list = activity.findViewById<RecyclerView>(R.id.numgrjj_sqsq)
        // 20 rows, the first of them a header.
        assertEquals(20, list.adapter!!.itemCount)
        assertEquals("护眼", list.getChildAt(0).findViewById<TextView>(R.id.gaqoqy_oyke).text)

        activity.findViewById<TextView>(R.id.tab_video).performClick()
        idle()
        assertTrue(tab() is VideoFragment)
        // The column request runs on real threads, so the test polls until three tabs arrive.
        assertTrue(idleUntil { activity.findViewById<RecyclerView>(R.id.rv_video_sub).adapter?.itemCount == 3 })
        activity.findViewById<TextView>(R.id.tab_wish).performClick()
        idle()
        assertTrue(tab() is WishHomeFragment)
        activity.findViewById<TextView>(R.id.tab_clean).performClick()
        assertEquals(CleanProgressActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
