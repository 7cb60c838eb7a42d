/*
 * Robolectric tests of the wallpaper screens: the home grid, a category list, downloading a
 * picture, setting it as wallpaper, revoking privacy consent, and AppConfig's stored flags. A
 * picture counts as downloaded when a file sits at the path PhotoDownloader gives for its URL, so
 * put writes the test PNG there and skips the network. The download test serves that PNG from a
 * local HttpServer. The WallpaperSetActivity instances that get opened are kept, so teardown can
 * take them off EventBus.
 */
package com.bc.wallpaper.jinhong

import android.app.*
import android.content.*
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.*
import com.ads.helper.getPermissionExternal
import com.bradalor.dialog.RevokePrivacyDialog
import com.common.utils.PrefsHelper
import com.dorvitra.app.wallpaper.WallpaperListActivity
import com.gartavik.config.AppConfig
import com.photodownload.core.PhotoDownloader
import com.qualevik.ujjxhgdbx.cleaner.bean.ImageSectionEntity
import com.qualevik.ujjxhgdbx.wallpaper.WallpaperSetActivity
import com.sun.net.httpserver.HttpServer
import com.wallpaperapp.app.detail.DetailActivity
import com.wallpaperapp.app.web.WebActivity
import org.greenrobot.eventbus.EventBus
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.*
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WallpaperTest {
    private val opened = mutableListOf<Activity>()
    private var server: HttpServer? = null
    /**
     * A 3 by 2 PNG, used as the server body, as the pre-downloaded file and as the expected
     * wallpaper size.
     */
    private val png = ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(3, 2, 1), "png", it) }.toByteArray()

    @After
    fun after() {
        server?.stop(0)
        opened.forEach { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
    }

    /**
     * Lets real background threads finish, running the main looper after each short sleep.
     */
    private fun settle() = repeat(10) { Thread.sleep(30); idle() }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Moves the clock a second forward before each click, keeping taps apart in time.
     */
    private fun tap(v: View) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); v.performClick(); idle() }
    private fun Activity.tap(id: Int) = tap(findViewById<View>(id))
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun RecyclerView.at(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    private fun saved(url: String) = File(PhotoDownloader.getPhotoSavePath(url))
    private fun put(url: String) = saved(url).apply { parentFile!!.mkdirs(); writeBytes(png) }
    private fun set(from: Activity) = next(from, WallpaperSetActivity::class.java).also { opened += it }
    /**
     * A bare Activity starts the set screen for url, and set builds the activity from the intent
     * it started.
     */
    private fun open(url: String): WallpaperSetActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        WallpaperSetActivity.start(from, ImageSectionEntity(1, 1, "", url))
        return set(from)
    }

    @Test // headers span the row over their three images; image, header, icon and 备案 taps
    fun home() {
        val main = launch(MainActivity::class.java)
        val list = main.findViewById<RecyclerView>(R.id.numgrjj_sqsq)
        val span = (list.layoutManager as GridLayoutManager).spanSizeLookup
        for (i in 0 until 20) {
            // Headers sit at 0, 4, 8, 12 and 16 and span all three columns. The two-character
            // slice at i / 2 names each one, so i = 4 reads characters 2 and 3, 城市.
            assertEquals(if (i % 4 == 0) 3 else 1, span.getSpanSize(i))
            if (i % 4 == 0) assertEquals("护眼城市美食风景萌宠".substring(i / 2, i / 2 + 2) to list.width,
                list.at(i).findViewById<TextView>(R.id.gaqoqy_oyke).text.toString() to list.at(i).width)
            else assertNotNull(list.at(i).findViewById(R.id.cjhby))
        }
        // With the file already present, the set screen hides the download button.
        put("https://assets.example/bizhi/eye/2.jpg")
        tap(list.at(2).findViewById(R.id.cjhby))
        assertFalse(set(main).shown(R.id.wrmn))
        // Tapping the header at 4 opens that category's list, naming it in the wallpaper_type
        // extra.
        tap(list.at(4))
        assertEquals("城市", shadowOf(main).nextStartedActivity.getStringExtra("wallpaper_type"))
        main.tap(R.id.jlihcfu_fwmu)
        next(main, DetailActivity::class.java)
        main.tap(R.id.kclfx_gdyaej)
        val web = next(main, WebActivity::class.java)
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", web.intent.getStringExtra(WebActivity.EXTRA_URL))
        assertEquals("备案", web.text(R.id.tv_web_title))
    }

    @Test // 18 images of the category in two columns, tap opens it; no extra → "null", empty
    fun category() {
        val a = launch(WallpaperListActivity::class.java, Intent().putExtra("wallpaper_type", "城市"))
        val list = a.findViewById<RecyclerView>(R.id.wzekyq_rkxwvrc)
        assertEquals("城市", a.text(R.id.expcfb))
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(18, list.adapter!!.itemCount)
        put("https://images.example/bizhi/city/18.jpg")
        // Scrolling and laying out creates the holder for the last row.
        list.scrollToPosition(17); layOut(list)
        tap(list.at(17).findViewById(R.id.ggvzjc_agkggej))
        assertFalse(set(a).shown(R.id.wrmn))
        val none = launch(WallpaperListActivity::class.java)
        assertEquals("null", none.text(R.id.expcfb))
        assertEquals(0, none.findViewById<RecyclerView>(R.id.wzekyq_rkxwvrc).adapter!!.itemCount)
    }

    @Test // no network; download, percent, 已下载; 404
    fun download() {
        var hits = 0
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Counts only requests whose User-Agent lacks okhttp.
            createContext("/") { x ->
                if ("okhttp" !in "${x.requestHeaders["User-Agent"]}") hits++
                val ok = x.requestURI.path.endsWith("ok.png")
                // Only paths ending in ok.png get 200 and the PNG. Other paths get 404 with length
                // 0, which the JDK server sends as a chunked body, here 9 bytes long.
                x.sendResponseHeaders(if (ok) 200 else 404, if (ok) png.size.toLong() else 0)
                x.responseBody.write(if (ok) png else png.copyOf(9))
                x.close()
            }
            start()
        }
        val base = "http://127.0.0.1:${server!!.address.port}/bizhi/"
        grant(*getPermissionExternal())
        val a = open(base + "ok.png")
        val cm = a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetworkInfo
        // Offline, the tap gives a toast and no request reaches the server.
        shadowOf(cm).setActiveNetworkInfo(null)
        a.tap(R.id.wrmn)
        settle()
        assertEquals("网络连接异常！" to 0, toast() to hits)
        shadowOf(cm).setActiveNetworkInfo(net)
        a.tap(R.id.wrmn)
        assertTrue(idleUntil { toast() == "保存成功" })
        assertArrayEquals(png, saved(base + "ok.png").readBytes())
        assertEquals("100%", a.text(R.id.viyw))
        // After saving, the button hides, and tapping it again only shows a toast.
        assertFalse(a.shown(R.id.wrmn))
        a.tap(R.id.wrmn)
        assertEquals("已下载", toast())
        val b = open(base + "no.png")
        b.tap(R.id.wrmn)
        // The failed request is the second counted hit; afterwards mnuko is enabled and no file is
        // left.
        assertTrue(idleUntil { hits == 2 })
        settle()
        assertTrue(b.findViewById<View>(R.id.mnuko).isEnabled)
        assertFalse(saved(base + "no.png").exists())
    }

    @Test // set needs the downloaded file, then sets that image and closes
    fun setWallpaper() {
        grant(*getPermissionExternal())
        val url = "https://assets.example/bizhi/city/3.jpg"
        val a = open(url)
        val wm = shadowOf(WallpaperManager.getInstance(a))
        // Before the file exists, the set tap only shows a toast and leaves the system wallpaper
        // empty.
        a.tap(R.id.qozmc_ybihsu)
        assertEquals("请下载后再来设置哦", toast())
        assertNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM))
        put(url)
        a.tap(R.id.qozmc_ybihsu)
        // With the file in place, the activity sets it and finishes; the bitmap keeps the PNG's 3
        // by 2 size.
        assertTrue(idleUntil { a.isFinishing })
        assertEquals("设置成功", toast())
        val bmp = wm.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        assertEquals(3 to 2, bmp.width to bmp.height)
    }

    @Test // revoke: cancel keeps all; sure clears agreement and data, leaves
    fun revoke() {
        AppConfig.saveAgreement(true)
        PrefsHelper.set("k", true)
        PrefsHelper.getInstance("wish").put("w", 1)
        val a = launch(DetailActivity::class.java)
        a.tap(R.id.tv_revoke_privacy)
        var d = ShadowDialog.getLatestDialog() as RevokePrivacyDialog
        // Splitting on the app name into 4 parts means the text names the app three times.
        assertEquals(4, d.findViewById<TextView>(R.id.nlwqs).text.split(a.getString(R.string.app_name)).size)
        // gypzgk cancels: the dialog closes, while the agreement, the stored flags and the
        // activity remain.
        tap(d.findViewById(R.id.gypzgk))
        assertTrue(!d.isShowing && AppConfig.isAgree() && PrefsHelper.getBoolean("k") && !a.isFinishing)
        a.tap(R.id.tv_revoke_privacy)
        d = ShadowDialog.getLatestDialog() as RevokePrivacyDialog
        // tarltby_trxxxhi confirms: the agreement and both the default and the wish preferences
        // are cleared, and the activity finishes.
        tap(d.findViewById(R.id.tarltby_trxxxhi))
        assertFalse(d.isShowing || AppConfig.isAgree() || PrefsHelper.getBoolean("k"))
        assertEquals(0, PrefsHelper.getInstance("wish").getInt("w"))
        assertTrue(a.isFinishing)
    }

    @Test // defaults, then saved values; gotTOKEN not stored
    fun appConfig() = with(AppConfig) {
        assertTrue(isFirstApp() && !isAgree() && isWhite() && !isShowNotice() && isToutiaoFirst && isToutiaoScoend)
        assertEquals(0, toutiaoFirstTime)
        setGotToken(true)
        // The token flag lives only in memory, so the app_config preferences stay empty.
        assertTrue(hasGotToken() && RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).all.isEmpty())
        gotTOKEN = false
        saveFirstApp(false); saveAgreement(true); saveNotice(false); saveNoticeShow(true)
        isToutiaoFirst = false; isToutiaoScoend = false; toutiaoFirstTime = 7
        assertTrue(!isFirstApp() && isAgree() && !isWhite() && isShowNotice() && !isToutiaoFirst && !isToutiaoScoend)
        assertEquals(7, toutiaoFirstTime)
    }
}
