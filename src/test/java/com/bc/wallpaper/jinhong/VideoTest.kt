package com.bc.wallpaper.jinhong

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.network.server.VideoServer
import com.network.service.ServiceFactory
import com.qualevik.ujjxhgdbx.dialog.VideoFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zaldanex.video.VideoPlayActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val server = VideoServer()
    private lateinit var a: MainActivity
    private lateinit var f: VideoFragment

    @Before
    fun up() {
        server.start()
        ServiceFactory.baseUrl = server.baseUrl
        a = launch(MainActivity::class.java)
        a.findViewById<TextView>(R.id.tab_video).performClick()
        idle()
        f = a.supportFragmentManager.findFragmentById(R.id.fl_tab_content) as VideoFragment
        assertTrue(idleUntil { f.videoList.size == 10 })
        layOut(a.window.decorView)
    }

    @After
    fun down() {
        EventBus.getDefault().unregister(f)
        server.stop()
        ServiceFactory.baseUrl = null
    }

    private fun <T : View> v(id: Int) = f.requireView().findViewById<T>(id)
    private fun tap(rv: Int, pos: Int) {
        layOut(a.window.decorView)
        v<RecyclerView>(rv).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        idle()
    }
    private fun tabs() = f.videoMPSubAdapter!!.data.map { it.name + it.selected }
    private fun titles() = f.videoMPListAdapter!!.data.map { it.title }

    // Tabs, first page in three columns, load more to the short last page, refresh, tab switch.
    @Test
    fun tabsAndPages() {
        assertEquals(listOf("卡通true", "风景false", "帅哥false"), tabs())
        assertEquals("风景", (v<RecyclerView>(R.id.rv_video_sub).getChildAt(1) as TextView).text)
        assertEquals(3, (v<RecyclerView>(R.id.rv_video_list).layoutManager as GridLayoutManager).spanCount)
        assertEquals((1..10).map { "卡通$it" }, titles())
        val r = v<SmartRefreshLayout>(R.id.refresh_layout)
        val rest = { idleUntil { r.state == RefreshState.None } }
        val more = { n: Int -> assertTrue(rest() && r.autoLoadMore() && idleUntil { f.videoList.size == n }) }
        more(20)
        assertEquals("卡通20", titles()[19])
        more(23)
        assertTrue(rest())
        assertFalse(r.autoLoadMore())
        assertTrue(rest() && r.autoRefresh() && idleUntil { f.videoList.size == 10 })
        assertEquals(listOf(0, "卡通1"), listOf(f.from, titles()[0]))
        more(20)
        tap(R.id.rv_video_sub, 1)
        assertTrue(idleUntil { titles().firstOrNull() == "风景1" })
        assertEquals(listOf("卡通false", "风景true", "帅哥false"), tabs())
    }

    // Offline: no-network view, retry toasts; back online, retry reloads the tabs.
    @Test
    fun noNetwork() {
        val cm = shadowOf(a.getSystemService(ConnectivityManager::class.java))
        cm.setActiveNetworkInfo(null)
        tap(R.id.rv_video_sub, 1)
        assertEquals(View.VISIBLE, v<View>(R.id.ll_no_network).visibility)
        assertEquals(View.GONE, v<View>(R.id.rv_video_list).visibility)
        v<View>(R.id.tv_retry).performClick()
        assertEquals("请检查网络是否连接!", ShadowToast.getTextOfLatestToast())
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val old = f.videoList
        v<View>(R.id.tv_retry).performClick()
        assertTrue(idleUntil { f.videoList !== old })
        assertEquals("卡通1", titles()[0])
        assertEquals(View.GONE, v<View>(R.id.ll_no_network).visibility)
        assertEquals(View.VISIBLE, v<View>(R.id.rv_video_list).visibility)
        assertEquals(listOf("卡通true", "风景false", "帅哥false"), tabs())
    }

    // Player: tapped video, completion to the next, tv_next past the page end fetches page 1.
    @Test
    fun player() {
        tap(R.id.rv_video_list, 8)
        val p = next(a, VideoPlayActivity::class.java)
        val vv = shadowOf(p.findViewById<VideoView>(R.id.video_view))
        val url = { n: Int -> server.baseUrl + "media/318630%03d.mp4".format(n) }
        assertEquals(url(9), vv.videoPath)
        vv.onCompletionListener.onCompletion(null)
        assertEquals(url(10), vv.videoPath)
        p.findViewById<TextView>(R.id.tv_next).performClick()
        assertTrue(idleUntil { vv.videoPath == url(11) })
    }
}
