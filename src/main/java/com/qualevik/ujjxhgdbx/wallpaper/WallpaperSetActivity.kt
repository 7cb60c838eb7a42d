/*
 * Shows one chosen image, lets the user download it, and sets the downloaded copy as the device
 * wallpaper. The static start stores the image before launching, and initView loads a preview with
 * Picasso and attaches the two click handlers. Downloading goes through a network check, a
 * permission check and loadFull, then PhotoDownloader, whose listener callbacks drive the progress
 * overlay. Applying decodes the saved file on a worker thread and reports back through EventBus to
 * onMessageEvent. The enabled state of mnuko serves as a busy flag: while it is false, the back
 * key is swallowed and both action handlers return early.
 */
package com.qualevik.ujjxhgdbx.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import com.bc.wallpaper.jinhong.R
import com.photodownload.core.PhotoDownloadListener
import com.photodownload.core.PhotoDownloader
import com.photodownload.core.DownloadTask
import com.model.bean.EventMessage
import com.squareup.picasso.Picasso
import com.common.utils.ClickUtils
import com.common.utils.LogUtils2
import com.common.utils.isInternetAvailable
import com.common.utils.PrefsHelper
import com.common.utils.ScreenUtils
import com.common.utils.ToastUtils
import com.ads.helper.checkPermisssion
import com.ads.helper.getPermissionExternal
import com.ads.helper.loadFull
import com.qualevik.ujjxhgdbx.cleaner.bean.ImageSectionEntity
import com.app.main.base.BaseActivity

import java.io.File

import kotlinx.android.synthetic.main.gfcpsq_bzcdebq_otdnbo.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WallpaperSetActivity : BaseActivity() {

    /**
     * Back reaches the default handling only while mnuko is enabled; otherwise returning true
     * consumes it, so the screen cannot be left during a download or a wallpaper change. Every
     * other key passes through unchanged.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (mnuko.isEnabled) {
                return super.dispatchKeyEvent(event)
            } else {
                // 屏蔽返回键
                return true
            }
        } else {
            return super.dispatchKeyEvent(event)
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.gfcpsq_bzcdebq_otdnbo
    }
    override fun onPause() {
        super.onPause()
        // Writes the flag again on every pause, not just the first.
        PrefsHelper.set("isFirst", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val topBar: RelativeLayout = findViewById(R.id.vnvwbo_xnlymb)
        ScreenUtils.setPaddingSmart(this,topBar)
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives messages
        // while the activity exists.
        EventBus.getDefault().register(this)
        PrefsHelper.set("is_wall", true)

        mnuko.setOnClickListener { finish() }

        // Only the preview checks for null; every later use of selectedPhoto dereferences it with
        // !!.
        if (selectedPhoto != null&&(selectedPhoto!!.imageUrl)!=null) {
            Picasso.get().load(selectedPhoto!!.imageUrl).fit().into(byhnai)
        }

        ClickUtils.doubleClick(wrmn, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                // A click while mnuko is disabled means a task is already running, so it is
                // ignored.
                if (!mnuko.isEnabled) {
                    return
                }


                tryDownloadPhoto()
            }

        })

        ClickUtils.doubleClick(qozmc_ybihsu,object :ClickUtils.OnEvent{
            override fun onEventClick() {

                if (!mnuko.isEnabled) {
                    return
                }

                // The wallpaper is applied only from loadFull's callback.
                loadFull(this@WallpaperSetActivity){
                    applyWallpaper()
                }
            }

        })
        //更新磁盘图片状态
        updateDownloadState()
    }

    override fun initData() {

    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Requires the file to be on disk already; otherwise it only shows a toast asking the user to
     * download first.
     */
    fun applyWallpaper() {
        if (PhotoDownloader.checkPhotoDownload(selectedPhoto!!.imageUrl)) {

            checkPermisssion(this, getPermissionExternal(), 2) {

                val wallpaperManager = WallpaperManager.getInstance(this@WallpaperSetActivity)

                // Disabled before the thread starts and re-enabled only in onMessageEvent, so back
                // and both buttons stay blocked for the whole operation.
                mnuko.isEnabled = false
                xbhctv.visibility = View.VISIBLE

                // Decoding and setBitmap run off the main thread, so the result is posted as an
                // EventBus message instead of touching views here. Any exception becomes
                // "to_error".
                Thread(Runnable {
                    try {
                        val bitmap = BitmapFactory.decodeFile(PhotoDownloader.getPhotoSavePath(selectedPhoto!!.imageUrl))
                        wallpaperManager.setBitmap(bitmap)
                        EventBus.getDefault().post(EventMessage.getInstance("to_finish"))
                    } catch (e: Exception) {
                        EventBus.getDefault().post(EventMessage.getInstance("to_error"))
                    }
                }).start()
            }
        } else {
            ToastUtils.showLong("请下载后再来设置哦")
        }
    }

    /**
     * MAIN delivery lets the handler change views directly. Both known messages restore mnuko and
     * hide the overlay. Success also closes the screen, while failure keeps it open. Any other
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {

        if (event.message == "to_finish") {
            mnuko.isEnabled = true
            xbhctv.visibility = View.GONE

            ToastUtils.showLong("设置成功")

            finish()
        }else if(event.message == "to_error") {
            mnuko.isEnabled = true
            xbhctv.visibility = View.GONE
            ToastUtils.showLong("设置失败")

        }
    }


    private fun updateDownloadState() {
        if (PhotoDownloader.checkPhotoDownload(selectedPhoto!!.imageUrl)) {

            wrmn.visibility = View.GONE
        } else {

            wrmn.visibility = View.VISIBLE
        }
    }

    /**
     * The order is: connectivity check, then permission, then loadFull, and only then
     * downloadPhoto. If the device is offline, the method stops before asking for permission.
     */
    private fun tryDownloadPhoto() {

        if (!isInternetAvailable()) {
            Toast.makeText(this, "网络连接异常！", Toast.LENGTH_LONG).show()
            return
        }
        checkPermisssion(this, getPermissionExternal(), 2) {
            loadFull(this@WallpaperSetActivity){
                downloadPhoto()
            }
        }
    }

    //下载图片
     fun downloadPhoto() {
        // An existing file short-circuits the download, so a repeat click only shows a toast.
        if (PhotoDownloader.checkPhotoDownload(selectedPhoto!!.imageUrl)) {
            ToastUtils.showLong("已下载")
            return
        }
        PhotoDownloader.downloadPhotoUrl(selectedPhoto!!.imageUrl, object : PhotoDownloadListener {
            override fun onAlreadyDownload() {
                LogUtils2.d("download onAlreadyDownload")

            }

            override fun onPrepare(task: DownloadTask?) {
                LogUtils2.d("download onPrepare")
            }

            override fun onStart(task: DownloadTask?) {
                LogUtils2.d("download onStart")
                // Each view change is wrapped in runOnUiThread, so it runs on the main thread
                // whichever thread invokes the listener.
                runOnUiThread {
                    mnuko.isEnabled = false
                    hivabo_gqbgm.visibility = View.VISIBLE
                }
            }

            override fun onDownloading(task: DownloadTask?) {
                LogUtils2.d("download onDownloading")
                runOnUiThread {
                    mnuko.isEnabled = false
                    // The percent value is truncated, not rounded; for example, 42.7 becomes
                    // "42%".
                    viyw.text = "${task?.percent?.toInt()}%"
                }
            }

            // Pause, cancel, completion and error each re-enable mnuko and hide the progress
            // overlay. Together these are the only paths that end the busy state set in onStart
            // and onDownloading.
            override fun onPause(task: DownloadTask?) {
                LogUtils2.d("download onPause")
                runOnUiThread {
                    mnuko.isEnabled = true
                    hivabo_gqbgm.visibility = View.GONE
                }
            }

            override fun onCancel(task: DownloadTask?) {
                LogUtils2.d("download onCancel")
                runOnUiThread {
                    mnuko.isEnabled = true
                    hivabo_gqbgm.visibility = View.GONE
                }

            }

            override fun onCompleted(task: DownloadTask?) {
                LogUtils2.d("download onCompleted")
                runOnUiThread {
                    mnuko.isEnabled = true
                    hivabo_gqbgm.visibility = View.GONE

                    // Broadcasts the saved file's URI to the media scanner so other apps can index
                    // it, then refreshes the download button.
                    val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                    val uri: Uri = Uri.fromFile(File(PhotoDownloader.getPhotoSavePath(selectedPhoto!!.imageUrl)))
                    intent.data = uri
                    sendBroadcast(intent)
                    ToastUtils.showLong("保存成功")
                    updateDownloadState()

                }
            }

            override fun onError(task: DownloadTask?, errorCode: Int) {
                LogUtils2.d("download onError")
                runOnUiThread {

                    // 错误
                    if (!isInternetAvailable()) {
                        Toast.makeText(this@WallpaperSetActivity, "网络连接异常！", Toast.LENGTH_LONG).show()
                    }
                    mnuko.isEnabled = true
                    hivabo_gqbgm.visibility = View.GONE
                }

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Static, and set only by start before the activity starts. Every use dereferences it
         * with !!, so launching this screen any other way throws. A later start replaces it for
         * any open instance.
         */
        private var selectedPhoto: ImageSectionEntity? = null
        /**
         * The image is stored before startActivity so that initView, which runs later, finds it
         * set.
         */
        fun start(context: Context, wallpaper: ImageSectionEntity) {
            val intent = Intent(context, WallpaperSetActivity::class.java)
            selectedPhoto = wallpaper
            context.startActivity(intent)
        }
    }
}
