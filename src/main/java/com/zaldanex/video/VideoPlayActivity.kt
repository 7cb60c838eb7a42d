/*
 * Plays video items in order and pages further from the server when the list runs out. actionStart
 * parks the list, start index, column id and last page number in companion fields, which initView
 * copies into the instance. play shows list[position]; both playback completion and the next
 * button call next, which steps ahead or fetches, appends and plays the following page, while job
 * keeps fetches from overlapping.
 */
package com.zaldanex.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.VideoView
import com.ads.helper.getCallShow
import com.app.main.base.BaseActivity
import com.bc.wallpaper.jinhong.R
import com.common.utils.ToastUtils
import com.model.bean.VideoListResponse
import com.network.service.ServiceFactory
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Plays a column's videos one after another, fetching the next page past the end. */
class VideoPlayActivity : BaseActivity() {
    var list: MutableList<VideoListResponse.DataDTO> = mutableListOf()
        private set
    var position = 0
        private set
    private var subId: String? = null
    private var from = 0
    private var job: Job? = null

    override fun setLayoutId(): Int = R.layout.activity_video_play

    override fun initView(savedInstanceState: Bundle?) {
        // toMutableList makes a copy, so appended pages never touch the caller's list.
        list = videos.toMutableList()
        position = startPosition
        subId = startSubId
        from = startFrom
        findViewById<VideoView>(R.id.video_view).setOnCompletionListener { next() }
        findViewById<TextView>(R.id.tv_next).setOnClickListener { next() }
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        play()
    }

    private fun play() {
        findViewById<TextView>(R.id.tv_title).text = list[position].title
        findViewById<VideoView>(R.id.video_view).apply {
            setVideoPath(list[position].url)
            start()
        }
    }

    /** Goes on to the next video; past the end loads page from + 1 of subId first. */
    fun next() {
        // Example: with 10 items, position 8 steps to 9 here; at 9 the fetch below runs instead.
        if (position + 1 < list.size) {
            position++
            play()
            return
        }
        // Without a column id, the end of the list is where playing stops.
        val id = subId ?: return
        // A tap while a fetch is still running is ignored.
        if (job?.isActive == true) return
        getCallShow { value ->
            job = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val map = hashMapOf<String?, Any?>()
                    map["a"] = value
                    map["id"] = id
                    map["px"] = from + 1
                    map["ps"] = 10
                    map["tc"] = UUID.randomUUID().toString().replace("-", "")
                    val page = ServiceFactory(4).service.getVideoList(map).data
                    // On an empty page, from and position stay put, so the next tap asks for the
                    // same page again.
                    if (page.isNullOrEmpty()) {
                        ToastUtils.showShort("没有更多了")
                    } else {
                        from++
                        list.addAll(page)
                        // position was the last old index, so after addAll it lands on the first
                        // new item: 10 items at position 9 plus a page of 10 gives 20 items at
                        // position 10.
                        position++
                        play()
                    }
                } catch (e: Exception) {
                    ToastUtils.showShort("加载失败")
                }
            }
        }
    }

    override fun onDestroy() {
        // The scope is not tied to the activity, so the fetch has to be cancelled here by hand.
        job?.cancel()
        super.onDestroy()
    }

    companion object {
        private var videos: List<VideoListResponse.DataDTO> = emptyList()
        private var startPosition = 0
        private var startSubId: String? = null
        private var startFrom = 0

        /**
         * The list goes through static fields, not the intent, and initView reads them, so they
         * must be set before the activity starts.
         */
        fun actionStart(activity: Activity, list: MutableList<VideoListResponse.DataDTO>, position: Int, subId: String?, from: Int) {
            videos = list
            startPosition = position
            startSubId = subId
            startFrom = from
            activity.startActivity(Intent(activity, VideoPlayActivity::class.java))
        }
    }
}
