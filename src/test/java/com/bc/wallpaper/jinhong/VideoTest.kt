/*
 * Tests of the video tab against a local VideoServer: column tabs, paged loading and refresh,
 * offline handling, dropping a late response, and the player's paging. Each test starts with the
 * first column's first page of 10 loaded. ServiceFactory.baseUrl is repointed mid-test to make
 * requests fail or pass through a slow proxy, and teardown restores it and takes the fragment off
 * EventBus.
 */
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
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import java.util.concurrent.CountDownLatch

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
        // Requests run on real threads, so setup polls until the first page of 10 has arrived,
        // then lays the views out again for the new rows.
        assertTrue(idleUntil { f.videoList.size == 10 })
        layOut(a.window.decorView)
    }

    @After
    fun down() {
        // The default EventBus outlives the test, so the fragment is removed from it here.
        EventBus.getDefault().unregister(f)
        server.stop()
        ServiceFactory.baseUrl = null
    }

    private fun <T : View> v(id: Int) = f.requireView().findViewById<T>(id)
    /**
     * Laying out first makes the holder at pos exist before it is clicked.
     */
    private fun tap(rv: Int, pos: Int) {
        layOut(a.window.decorView)
        v<RecyclerView>(rv).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        idle()
    }
    /**
     * Each tab is its name joined with its selected flag, such as 卡通true.
     */
    private fun tabs() = f.videoSubAdapter!!.data.map { it.name + it.selected }
    private fun titles() = f.videoListAdapter!!.data.map { it.title }

    // Tabs, first page in three columns, load more to the short last page, refresh, tab switch.
    @Test
    fun tabsAndPages() {
        assertEquals(listOf("卡通true", "风景false", "帅哥false"), tabs())
        assertEquals("风景", (v<RecyclerView>(R.id.rv_video_sub).getChildAt(1) as TextView).text)
        assertEquals(3, (v<RecyclerView>(R.id.rv_video_list).layoutManager as GridLayoutManager).spanCount)
        assertEquals((1..10).map { "卡通$it" }, titles())
        val r = v<SmartRefreshLayout>(R.id.refresh_layout)
        val rest = { idleUntil { r.state == RefreshState.None } }
        // Waits for the layout to settle, starts a load more, then polls until the list holds n
        // items.
        val more = { n: Int -> assertTrue(rest() && r.autoLoadMore() && idleUntil { f.videoList.size == n }) }
        more(20)
        assertEquals("卡通20", titles()[19])
        // The third page brings only 3 items, 23 in all, after which autoLoadMore declines.
        more(23)
        assertTrue(rest())
        assertFalse(r.autoLoadMore())
        // A refresh goes back to one page of 10, with from back at 0.
        assertTrue(rest() && r.autoRefresh() && idleUntil { f.videoList.size == 10 })
        assertEquals(listOf(0, "卡通1"), listOf(f.from, titles()[0]))
        more(20)
        tap(R.id.rv_video_sub, 1)
        assertTrue(idleUntil { titles().firstOrNull() == "风景1" })
        assertEquals(listOf("卡通false", "风景true", "帅哥false"), tabs())
    }

    // Offline: no-network view, retry toasts; back online, retry reloads the tabs. A load more
    // while offline gives its page back. A failed tab request shows the retry, which brings back
    // the list on the first tab's first page.
    @Test
    fun noNetwork() {
        val cm = shadowOf(a.getSystemService(ConnectivityManager::class.java))
        val online = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // Moves the clock a second forward before each retry tap, spacing the taps out in time.
        val retry = { ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); v<View>(R.id.tv_retry).performClick() }
        cm.setActiveNetworkInfo(null)
        tap(R.id.rv_video_sub, 1)
        assertEquals(View.VISIBLE, v<View>(R.id.ll_no_network).visibility)
        assertEquals(View.GONE, v<View>(R.id.rv_video_list).visibility)
        v<View>(R.id.tv_retry).performClick()
        assertEquals("请检查网络是否连接!", ShadowToast.getTextOfLatestToast())
        cm.setActiveNetworkInfo(online)
        val old = f.videoList
        retry()
        // The reload replaces the list object, hence the identity check.
        assertTrue(idleUntil { f.videoList !== old })
        assertEquals("卡通1", titles()[0])
        assertEquals(View.GONE, v<View>(R.id.ll_no_network).visibility)
        assertEquals(View.VISIBLE, v<View>(R.id.rv_video_list).visibility)
        assertEquals(listOf("卡通true", "风景false", "帅哥false"), tabs())
        val r = v<SmartRefreshLayout>(R.id.refresh_layout)
        cm.setActiveNetworkInfo(null)
        // An offline load more ends without items; the next one, made online, still gets page 2
        // with items 11 to 20.
        assertTrue(r.autoLoadMore() && idleUntil { r.state == RefreshState.None })
        cm.setActiveNetworkInfo(online)
        assertTrue(r.autoLoadMore() && idleUntil { f.videoList.size == 20 })
        assertEquals("卡通11", titles()[10])
        // Under the none/ path the tab request fails, which the test expects to bring up the retry
        // view.
        ServiceFactory.baseUrl = server.baseUrl + "none/"
        retry()
        assertTrue(idleUntil { v<View>(R.id.ll_no_network).visibility == View.VISIBLE })
        ServiceFactory.baseUrl = server.baseUrl
        retry()
        assertTrue(idleUntil { r.visibility == View.VISIBLE && f.videoList.size == 10 })
    }

    // A tab's list that comes back after another tab was chosen is dropped.
    @Test
    fun lateList() {
        // The slow server holds each request until gate opens, forwards it to the real server, and
        // counts done down once it has answered.
        val (gate, done) = CountDownLatch(1) to CountDownLatch(1)
        val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        slow.createContext("/") { ex ->
            gate.await()
            // baseUrl ends in a slash and the request URI starts with one, so one slash is
            // dropped; runCatching ensures done is still counted down when forwarding fails.
            runCatching { URL(server.baseUrl.dropLast(1) + ex.requestURI).readBytes().let { ex.sendResponseHeaders(200, it.size.toLong()); ex.responseBody.use { o -> o.write(it) } } }
            done.countDown()
        }
        slow.start()
        ServiceFactory.baseUrl = "http://127.0.0.1:${slow.address.port}/"
        // The second tab's request goes to the slow server; the third tab's goes straight through
        // and shows first.
        tap(R.id.rv_video_sub, 1)
        ServiceFactory.baseUrl = server.baseUrl
        tap(R.id.rv_video_sub, 2)
        assertTrue(idleUntil { titles().firstOrNull() == "帅哥1" })
        gate.countDown()
        done.await()
        // Gives the late response time to reach the main looper before checking that it was
        // dropped.
        repeat(10) { Thread.sleep(50); idle() }
        slow.stop(0)
        assertEquals("帅哥1", titles()[0])
    }

    // Player: tapped video, completion to the next, tv_next past the page end fetches page 1.
    @Test
    fun player() {
        tap(R.id.rv_video_list, 8)
        val p = next(a, VideoPlayActivity::class.java)
        val vv = shadowOf(p.findViewById<VideoView>(R.id.video_view))
        // %03d pads n to three digits, so url(9) ends in media/318630009.mp4.
        val url = { n: Int -> server.baseUrl + "media/318630%03d.mp4".format(n) }
        assertEquals(url(9), vv.videoPath)
        vv.onCompletionListener.onCompletion(null)
        assertEquals(url(10), vv.videoPath)
        // Position 9 is the page's last item, so tv_next fetches the next page and plays item 11.
        p.findViewById<TextView>(R.id.tv_next).performClick()
        assertTrue(idleUntil { vv.videoPath == url(11) })
    }
}
