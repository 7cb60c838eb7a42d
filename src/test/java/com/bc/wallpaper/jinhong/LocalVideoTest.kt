/*
 * Tests of the local-video picker and the call-video setting, driven through a fake media
 * provider. Media answers the picker's duration query from a list of seconds and serves a small
 * temporary PNG as each thumbnail, failing for the duration marked bare, while FdDecoder lets that
 * thumbnail decode. The permission tests go from the video tab's icon through the choice dialog
 * and a simulated permission answer. The other tests open the picker directly and follow its
 * dialogs, toasts and results. Teardown undoes the BasisTask flags and the EventBus registration
 * that single tests set.
 */
package com.bc.wallpaper.jinhong

import android.Manifest.permission.*
import android.app.Activity
import android.content.*
import android.content.pm.*
import android.content.res.AssetFileDescriptor
import android.database.MatrixCursor
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.*
import android.os.ParcelFileDescriptor.*
import android.telecom.TelecomManager
import android.telecom.TelecomManager.*
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.androidx.basis.BasisTask
import com.bradalor.dialog.*
import com.common.utils.PrefsHelper
import com.model.bean.EventMessage
import com.zaldanex.video.LocalVideoActivity
import org.greenrobot.eventbus.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import java.awt.image.BufferedImage
import java.io.*
import javax.imageio.ImageIO

/** Videos of s seconds (ids 1..) as BETWEEN picks them; all but `bare` have a thumbnail. */
class Media : ContentProvider() {
    /**
     * bare is compared with durations, not ids, so every video of that length loses its thumbnail.
     */
    var s = intArrayOf(); var bare = 0
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<out String>?, q: String?, a: Array<out String>?, o: String?) = MatrixCursor(p).apply {
        assertEquals("duration between ? and ?", q)
        // Rows carry ids from 1 upwards in list order and durations in milliseconds, and only
        // those inside the two bounds passed by the query are kept.
        s.forEachIndexed { i, d -> if (d * 1000L in a!![0].toLong()..a[1].toLong()) newRow().add("_id", i + 1).add("duration", d * 1000) }
    }
    override fun openTypedAssetFile(u: Uri, m: String, o: Bundle?): AssetFileDescriptor {
        if (s[u.lastPathSegment!!.toInt() - 1] == bare) throw FileNotFoundException()
        val f = File.createTempFile("thumb", ".png").apply { ImageIO.write(BufferedImage(4, 4, 1), "png", this) }
        // a real fd can't be closed on JDK 17 without add-opens
        return AssetFileDescriptor(object : ParcelFileDescriptor(open(f, MODE_READ_ONLY)) { override fun close() {} }, 0, -1)
    }
    override fun getType(u: Uri): String? = null
    override fun insert(u: Uri, v: ContentValues?): Uri? = null
    override fun delete(u: Uri, q: String?, a: Array<out String>?) = 0
    override fun update(u: Uri, v: ContentValues?, q: String?, a: Array<out String>?) = 0
}

/** Legacy graphics can't decode from an fd on SDK 35: decode it as a stream. */
@Implements(ImageDecoder::class)
class FdDecoder : ShadowImageDecoder() {
    companion object {
        @Implementation @JvmStatic
        fun nCreate(fd: FileDescriptor, l: Long, p: Boolean, s: ImageDecoder.Source): ImageDecoder = nCreate(FileInputStream(fd), ByteArray(0), p, s)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FdDecoder::class])
class LocalVideoTest {
    private var got: String? = null
    @Subscribe fun on(e: EventMessage) { got = e.message }

    @After fun reset() { BasisTask.totalWOnoff = false; BasisTask.insideLOnoff = false; EventBus.getDefault().unregister(this) }

    private fun open(vararg s: Int, bare: Int = 0): Activity {
        Robolectric.setupContentProvider(Media::class.java, "media").let { it.s = s; it.bare = bare }
        return launch(LocalVideoActivity::class.java)
    }
    private fun grid(a: Activity) = a.findViewById<RecyclerView>(R.id.ecbaleu_eusdjds)
    private fun tap(a: Activity) { grid(a).getChildAt(0).performClick(); idle() }
    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun press(id: Int) { dialog().findViewById<View>(id).performClick(); idle() }
    private fun title() = dialog().findViewById<TextView>(R.id.rotlw_bratrbt).text.toString()
    private fun icon(a: Activity) { a.findViewById<View>(R.id.iv_local_video).performClick(); idle() }
    /**
     * IntArray(2) answers two permissions with 0 for granted and -1 for denied; on a grant the
     * permissions are granted first, so later checks agree with the answer.
     */
    private fun ask(ok: Boolean) = launch(MainActivity::class.java).also { a ->
        a.findViewById<View>(R.id.tab_video).performClick(); idle(); icon(a); press(R.id.tv_choice_sure)
        val r = shadowOf(a).lastRequestedPermission
        if (ok) grant(*r.requestedPermissions)
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(2) { if (ok) 0 else -1 }); idle()
    }

    @Test fun iconAsksThenOpensLocalVideos() {
        val a = ask(true)
        next(a, LocalVideoActivity::class.java)
    }

    @Test fun refusedShowsTipAndGrantedOpensAtOnce() {
        val a = ask(false)
        assertTrue(dialog() is TipDialog)
        assertNotEquals(LocalVideoActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        grant(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // SystemClock.sleep moves Robolectric's clock 600 ms forward before the icon is tapped
        // again.
        SystemClock.sleep(600)
        icon(a)
        assertEquals(LocalVideoActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test fun listsShortVideosWithThumbnails() {
        // Of 10, 15, 20, 30 and 40 seconds, 10 and 40 fall outside the query bounds and 20 has no
        // thumbnail, which leaves 15s and 30s.
        val a = open(10, 15, 20, 30, 40, bare = 20)
        val g = grid(a)
        assertEquals(listOf("15s", "30s"), (0 until g.childCount).map { g.getChildAt(it).findViewById<TextView>(R.id.tv_video_duration).text.toString() })
        assertEquals("已为您过滤掉比较大的本地视频！", ShadowToast.getTextOfLatestToast())
    }

    @Test fun noneShowsEmptyView() {
        // Both durations are filtered out, so the empty view replaces the grid.
        val a = open(10, 40)
        assertEquals(View.GONE, grid(a).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.gnnljo).visibility)
    }

    @Test fun defaultDialerSetsCallVideo() {
        EventBus.getDefault().register(this)
        val a = open(20)
        // Making this app the default dialer lets the tap go straight to the call-video dialog.
        shadowOf(a.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(a.packageName)
        tap(a)
        assertEquals("尊享奇妙来电", title())
        press(R.id.wvv)
        // Video 1 is stored as its media URI, an EventMessage is posted, and the picker finishes
        // with RESULT_OK.
        assertEquals("content://media/external/video/media/1", PrefsHelper.getInstance().getString("CallPhoneVideo"))
        assertEquals("setCallPhone", got)
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
    }

    @Test fun notDefaultDialerAsksToChange() {
        BasisTask.totalWOnoff = true; BasisTask.insideLOnoff = true
        val a = open(20)
        tap(a); press(R.id.tv_confirm_sure)
        // While nothing resolves ACTION_CHANGE_DEFAULT_DIALER, the first attempt only shows a
        // toast.
        assertEquals("该手机暂不支持设置默认电话应用！", ShadowToast.getTextOfLatestToast())
        // Once something resolves the intent, the second attempt starts it for a result that names
        // this package.
        shadowOf(a.packageManager).addResolveInfoForIntent(Intent(ACTION_CHANGE_DEFAULT_DIALER), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "d"; name = "d.D" } })
        tap(a); press(R.id.tv_confirm_sure)
        val r = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(a.packageName, r.getStringExtra(EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME))
        // A cancelled result shows the failure dialog; an OK result opens the call-video dialog.
        shadowOf(a).receiveResult(r, Activity.RESULT_CANCELED, null); idle()
        assertEquals("未开通相应权限，设置失败", title())
        press(R.id.wvv)
        shadowOf(a).receiveResult(r, Activity.RESULT_OK, null); idle()
        assertEquals("尊享奇妙来电", title())
    }
}
