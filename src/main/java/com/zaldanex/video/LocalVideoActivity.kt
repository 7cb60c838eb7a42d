/*
 * Lists local videos 15 to 30 seconds long in a two-column grid and lets the user pick one to save
 * as the CallPhoneVideo preference once this app is the default phone app. initView prepares the
 * layout and grid, and initData queries MediaStore and builds the adapter. A tap stores the item's
 * URI in localUrl and reaches toSetCall, either directly or after ConfirmDialog and loadFull.
 * toSetCall shows DefaultCallDialog at once if the app is already default; otherwise it asks the
 * system to change the default dialer, and onActivityResult picks the success or failure dialog.
 */
package com.zaldanex.video

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.telecom.TelecomManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidx.basis.BasisTask
import com.bc.wallpaper.jinhong.R
import com.bradalor.dialog.DefaultCallDialog
import com.model.bean.EventMessage
import com.data.model.VideoInfo
import com.common.utils.PrefsHelper
import com.common.utils.ScreenUtils
import com.ads.helper.loadFull
import com.ads.helper.loadGGNative
import com.qualevik.ujjxhgdbx.dialog.ConfirmDialog
import com.app.ui.dialog.adapter.VideoListAdapter
import com.app.main.base.BaseActivity
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.utils.LogUtils
import org.greenrobot.eventbus.EventBus

class LocalVideoActivity : BaseActivity() {
    /**
     * Filled only by initVideoData. The click handler indexes it by tapped position, so positions
     * rely on the adapter showing this list in the same order.
     */
    private val mSDVideoInfos = mutableListOf<VideoInfo>()

    private var localVideoListAdapter: VideoListAdapter? = null

    /**
     * Sets isFirst on every pause, which includes opening the system dialer chooser from
     * toSetCall.
     */
    override fun onPause() {
        super.onPause()
        PrefsHelper.set("isFirst",true)
    }

    override fun setLayoutId(): Int = R.layout.pdlai_vhwy_oioew

    override fun initView(savedInstanceState: Bundle?) {

        PrefsHelper.set("is_call_native",true)

        ScreenUtils.setPaddingSmart(this@LocalVideoActivity, findViewById<RelativeLayout>(R.id.yzbkg_iygakl))
        ScreenUtils.darkMode(this@LocalVideoActivity, true)


        loadGGNative(findViewById<FrameLayout>(R.id.kgotwm))
        
        findViewById<ImageView>(R.id.vwkkd_zvmuyfc).setOnClickListener { finish() }

        // Two columns, scrolling vertically, not reversed.
        findViewById<RecyclerView>(R.id.ecbaleu_eusdjds).layoutManager = GridLayoutManager(this@LocalVideoActivity, 2, RecyclerView.VERTICAL, false)
    }

    override fun initData() {
        initVideoData()
    }

    /**
     * Holds the last tapped video's content URI as a string until the success dialog writes it to
     * preferences.
     */
    private var localUrl: String? = null

    /**
     * Ties the default-dialer request to its result in onActivityResult.
     */
    private val REQUEST_CODE_GENERAL_LOCAL_VIDEO = 102

    private val sLocalVideoColumns: Array<String> = arrayOf(
        MediaStore.Video.VideoColumns._ID,
        MediaStore.Video.VideoColumns.DURATION)

    // only videos between 15 and 30 seconds long
    private val selection = "${MediaStore.Video.VideoColumns.DURATION} between ? and ?"
    /**
     * Bounds in milliseconds, 15000 and 30000. SQL between includes both ends, so a 30000 ms video
     * is listed.
     */
    private val selectionArgs = arrayOf(
        TimeUnit.MILLISECONDS.convert(15, TimeUnit.SECONDS).toString(),
        TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS).toString()
    )

    private fun initVideoData()
    {
        // No sort order is given, so rows come in the provider's default order. A null cursor
        // skips the whole block, leaving both the grid and the empty view as laid out.
        val cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, sLocalVideoColumns, selection, selectionArgs, null)
        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID)
            val durationColumn = it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)
            while (it.moveToNext()) {
                // videos without a thumbnail are skipped
                val thumbnail = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, it.getLong(idColumn), MediaStore.Video.Thumbnails.MINI_KIND, null)
                if (thumbnail != null) {
                    val videoInfo = VideoInfo().apply {
                        id = it.getLong(idColumn)
                        duration = it.getInt(durationColumn)
                        // For example, an id of 42 gives the external video URI with /42 appended.
                        contentUri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id
                        )
                    }
                    LogUtils.e("local video $videoInfo")
                    mSDVideoInfos.add(videoInfo)
                }
            }
            // A non-empty list shows the grid and hides the empty-state layout; an empty list does
            // the reverse.
            if (mSDVideoInfos.size>0){
                findViewById<RecyclerView>(R.id.ecbaleu_eusdjds).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.gnnljo).visibility=View.GONE
                // The adapter and its click listener are created once. If this runs again with an
                // adapter already set, it is only refreshed.
                if (localVideoListAdapter == null) {
                    localVideoListAdapter = VideoListAdapter()
                    findViewById<RecyclerView>(R.id.ecbaleu_eusdjds).adapter = localVideoListAdapter
                    localVideoListAdapter?.setNewInstance(mSDVideoInfos)
                    localVideoListAdapter?.setOnItemClickListener { adapter, view, i ->

                        localUrl = "${mSDVideoInfos[i].contentUri}"
                        // When both BasisTask switches are on, ConfirmDialog comes first, and
                        // toSetCall runs only from loadFull's callback after confirm. Otherwise
                        // toSetCall runs at once.
                        if (BasisTask.isTotalWOnoff()&&BasisTask.isInsideLOnoff()){
                            val confirmDialog = ConfirmDialog(this)
                            confirmDialog.setSureListener(object :ConfirmDialog.Linstener{
                                override fun onClick() {
                                    loadFull { toSetCall() }
                                }
                            })
                            confirmDialog.show()
                        }else{
                            toSetCall()
                        }

                    }
                }else{
                    localVideoListAdapter?.notifyDataSetChanged()
                }

                // Shown every time the list is non-empty.
                Toast.makeText(this, "已为您过滤掉比较大的本地视频！", Toast.LENGTH_SHORT).show()

            }else{
                findViewById<RecyclerView>(R.id.ecbaleu_eusdjds).visibility=View.GONE
                findViewById<LinearLayout>(R.id.gnnljo).visibility=View.VISIBLE
            }
        }
    }

    fun toSetCall(){
        // ACTION_CHANGE_DEFAULT_DIALER and its package extra exist from API 23, so older versions
        // only get a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CallAppUtils.isDefaultPhoneCallApp(this)) {
                setDefaultCall()
            } else {
                val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                intent.putExtra(
                    TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                    packageName
                )
                // resolveActivity returns null when no activity handles the intent; checking first
                // avoids ActivityNotFoundException.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, REQUEST_CODE_GENERAL_LOCAL_VIDEO)
                } else {
                    Toast.makeText(this, "该手机暂不支持设置默认电话应用！", Toast.LENGTH_LONG)
                        .show()
                }
            }
        } else {
            Toast.makeText(this, "Android 6.0 以上才支持修改默认电话应用！", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Uses status 0, so the success icon and text are shown.
     */
    private fun setDefaultCall() {

        val calldialog = DefaultCallDialog(this@LocalVideoActivity)
        calldialog.setSureListener(object : DefaultCallDialog.Linstener {

            override fun onClick() {
                // The preference is written before the event is posted, so a receiver that reads
                // CallPhoneVideo on setCallPhone sees the new value.
                PrefsHelper.set("CallPhoneVideo", localUrl)
                EventBus.getDefault().post(EventMessage.getInstance("setCallPhone"))
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        calldialog.show()

    }

    /**
     * Any result other than RESULT_OK for this request, including the user backing out, shows the
     * status 1 dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d("set default callback $resultCode")
        if (requestCode == REQUEST_CODE_GENERAL_LOCAL_VIDEO){
            if (resultCode== Activity.RESULT_OK){
                setDefaultCall()
            }else{
                toShowPermissionFail()
            }
        }
    }

    private fun toShowPermissionFail() {

        // Status 1 selects the failure icon and text. The empty listener means the button only
        // dismisses, and the activity stays open.
        val showPermissionDialog = DefaultCallDialog(this@LocalVideoActivity,1)
        showPermissionDialog.setSureListener(object : DefaultCallDialog.Linstener {

            override fun onClick() {
            }
        })
        showPermissionDialog.show()
    }
}
