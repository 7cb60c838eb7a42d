/*
 * Shows a grid of videos split into category tabs, with pull-to-refresh, paging and a button that
 * opens local videos once storage permission is granted. initData calls getSubData, which loads
 * the categories, keeps three named ones, preselects the first and calls getDataList. After that,
 * tab taps, refresh and load more go through toRefreshGetData to getDataList. Two fields are
 * shared state: subId chooses the category, and from is the page index sent as "px"; load more
 * raises it, refresh or a tab change resets it to 0, and a failed load more lowers it again.
 * Requests run in main-dispatcher coroutines held in subJob and listJob, which onDestroyView
 * cancels and where it also undoes the EventBus registration made in initView.
 */
package com.qualevik.ujjxhgdbx.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidx.basis.BasisTask
import com.bc.wallpaper.jinhong.R
import com.bradalor.dialog.TipDialog
import com.bradalor.dialog.ChoiceDialog
import com.zaldanex.video.LocalVideoActivity
import com.zaldanex.video.VideoPlayActivity
import com.model.bean.EventMessage
import com.model.bean.SubListResponse
import com.model.bean.VideoListResponse
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.common.utils.ClickUtils
import com.common.utils.PrefsHelper
import com.common.utils.ScreenUtils
import com.common.utils.isInternetAvailable
import com.ads.helper.getCallShow
import com.ads.helper.getPermissionExternal
import com.ads.helper.isGranted
import com.ads.helper.loadGGNative
import com.ads.helper.loadInter
import com.network.service.ServiceFactory
import com.app.main.base.BaseFragment
import com.app.main.dialog.adapter.VideoListAdapter2
import com.app.main.dialog.adapter.VideoSubAdapter

import java.util.UUID
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLHandshakeException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class VideoFragment : BaseFragment() {
    /**
     * Created in getSubData once the categories arrive, so it is null until then and every use
     * goes through ?.
     */
    var videoSubAdapter: VideoSubAdapter? = null
    var videoListAdapter: VideoListAdapter2? = null
    /**
     * After getSubData this holds only the filtered categories, and the position from a tab click
     * indexes into it.
     */
    var videoSub: MutableList<SubListResponse.DataDTO.ColsDTO> = mutableListOf()
    /**
     * A page-0 result replaces this list and later pages are appended to it; the whole list is
     * passed to VideoPlayActivity together with the tapped position.
     */
    var videoList: MutableList<VideoListResponse.DataDTO> = mutableListOf()

    /**
     * The id of the selected category, set in getSubData and on tab clicks; getDataList reads it
     * with !!, so it must be set before any list request.
     */
    private var subId: String? = null
    /**
     * Example: a refresh sets 0 and two load mores make it 2; if the second load more fails, it
     * drops back to 1, so the same page is asked for next time.
     */
    var from: Int = 0
    private var subJob: Job? = null
    private var listJob: Job? = null
    /**
     * Sets the flag that lets onResume load the native ad, registers with EventBus, builds the
     * 3-column video grid and wires retry, local-video and refresh listeners; refresh and load
     * more change from and fetch only inside the lambda given to loadInter.
     */
    override fun initView() {
        // Consumed and reset by onResume, so the native ad request follows this setup.
        PrefsHelper.set("is_call_native", true)
        ScreenUtils.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_title_bar))
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.rv_video_list).apply {
            layoutManager =
                GridLayoutManager(requireActivity(), 3, GridLayoutManager.VERTICAL, false)
        }
        videoListAdapter = VideoListAdapter2(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv_video_list).adapter = videoListAdapter
        // Retry goes through toGetData with isClick true, so an offline tap also shows a toast,
        // while an online tap reloads the categories and not just the list.
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_retry), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                toGetData(true)
            }
        })
        ClickUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_local_video), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                checkAndRequestPermission()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // from is raised before the fetch; toRefreshGetData or getDataList's failure path
                // lowers it again if the page cannot be loaded.
                requireActivity().loadInter {
                    from += 1
                    toRefreshGetData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                requireActivity().loadInter {
                    from = 0
                    toRefreshGetData()
                }
            }
        })

    }

    /**
     * If isGranted reports the permissions from getPermissionExternal as held, LocalVideoActivity
     * opens at once; otherwise a ChoiceDialog is shown first and the system request is made only
     * after the user confirms in it. requestEachCombined emits one combined result, so a single
     * denied permission makes granted false.
     */
    private fun checkAndRequestPermission() {
        if (isGranted(*getPermissionExternal())) {
            AnkoInternals.internalStartActivity(requireActivity(), LocalVideoActivity::class.java, emptyArray())
        } else {
            ChoiceDialog(requireActivity(), 0).apply {
                setOnSelectButtonListener(object : ChoiceDialog.OnSelectQuitListener {
                    override fun sure() {
                        RxPermissions(this@VideoFragment).requestEachCombined(*getPermissionExternal())
                            .subscribe {
                                if (it.granted) {
                                    // `it.granted` is true if the user granted the permission.
                                    // 权限已经申请
                                    AnkoInternals.internalStartActivity(
                                        requireActivity(),
                                        LocalVideoActivity::class.java,
                                        emptyArray()
                                    )
                                } else {
                                    // On denial LocalVideoActivity is not opened and only a
                                    // TipDialog of type 2 appears.
                                    TipDialog(requireActivity(), 2).show()
                                    // 权限被拒绝
                                }
                            }

                    }
                })
                show()
            }
        }
    }

    /**
     * Shared by refresh, load more and tab clicks; getDataList is reached only when
     * isInternetAvailable is true.
     */
    internal fun toRefreshGetData() {
        if (isInternetAvailable()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_video_list).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.GONE
            getDataList()
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_video_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.VISIBLE
            // While offline, ends whichever indicator `from` points to so it does not keep
            // spinning; a load more gives its page back.
            if (from == 0) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
                from -= 1
            }
        }
    }

    /**
     * Runs on the main thread; only the "setCallPhone" message is acted on, and it rebinds every
     * grid item, while all other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        if (event.message == "setCallPhone")
            videoListAdapter?.notifyDataSetChanged()
    }

    /**
     * Starts with getSubData without a connectivity check; if the request fails, getSubData's
     * catch shows the no-network view.
     */
    override fun initData() {
        getSubData()
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_video
    }

    /**
     * Unlike toRefreshGetData, this reloads the categories through getSubData and does not touch
     * the refresh indicators.
     */
    private fun toGetData(isClick: Boolean = false) {
        if (isInternetAvailable()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_video_list).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.GONE
            getSubData()
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_video_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.VISIBLE
            if (isClick)
                Toast.makeText(activity, "请检查网络是否连接!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The value handed back by getCallShow is sent as "a", and the request asks for id "318633"
     * with "px" 0 and "ps" 20; "tc" is a random UUID with its dashes removed, leaving 32 hex
     * characters.
     */
    private fun getSubData() {
        getCallShow { value ->
            subJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val map = hashMapOf<String?, Any?>()
                    map["a"] = value
                    map["id"] = "318633"
                    map["px"] = 0
                    map["ps"] = 20
                    map["tc"] = UUID.randomUUID().toString().replace("-", "")
                    ServiceFactory(4).service.getVideoSub(map).apply {
                        // If data or cols is null, nothing happens: no tabs are built and no error
                        // view is shown.
                        if ((this.data?.cols) != null) {
                            // Throws if no column has id "318629"; the catch below shows the
                            // no-network view with its retry.
                            var sexCols =
                                this.data!!.cols!!.filter { it.id == "318629" }[0].cols as List<SubListResponse.DataDTO.ColsDTO>
                            // Columns other than "318629" go in first, followed by the nested cols
                            // of "318629", which keeps that order for the name lookups below.
                            videoSub.addAll(this.data!!.cols!!.filter { it.id != "318629" })
                            // When either BasisTask switch is off, each entry named "美女" is
                            // removed from the nested list before it is added.
                            if (!BasisTask.isTotalWOnoff() || !BasisTask.isInsideLOnoff()) {
                                sexCols.forEach {
                                    if (it.name == "美女") {
                                        sexCols = sexCols.minus(it)
                                    }
                                }
                            }
                            videoSub.addAll(sexCols)
                            // Only these categories are shown, in this order
                            val filteredVideoSub = mutableListOf<SubListResponse.DataDTO.ColsDTO>()
                            // Example: if the combined list holds "风景" and "卡通" but no "帅哥", the
                            // result is [卡通, 风景], and the tab grid gets two columns.
                            videoSub.find { it.name == "卡通" }?.let { filteredVideoSub.add(it) }
                            videoSub.find { it.name == "风景" }?.let { filteredVideoSub.add(it) }
                            videoSub.find { it.name == "帅哥" }?.let { filteredVideoSub.add(it) }
                            videoSub = filteredVideoSub
                            requireView().findViewById<RecyclerView>(R.id.rv_video_sub).apply {
                                // The span count equals the number of tabs, so they fill one row;
                                // an empty list makes this throw, and the catch then shows the
                                // no-network view.
                                layoutManager = GridLayoutManager(
                                    requireActivity(),
                                    videoSub.size,
                                    GridLayoutManager.VERTICAL,
                                    false
                                )
                            }
                            videoSubAdapter = VideoSubAdapter()
                            requireView().findViewById<RecyclerView>(R.id.rv_video_sub).adapter =
                                videoSubAdapter
                            // The first tab and its first page are preselected before
                            // getDataList, which requires a non-null subId.
                            videoSub.forEach { it.selected = it === videoSub[0] }
                            subId = videoSub[0].id
                            from = 0
                            videoSubAdapter?.setNewInstance(videoSub)
                            getDataList()
                            // The loadInter callback here is empty, so the tab switch goes ahead
                            // at once; finishLoadMore stops any pending load-more indicator before
                            // the page-0 fetch.
                            videoSubAdapter?.setOnItemClickListener { _, _, position ->
                                requireActivity().loadInter { }
                                subId = videoSub[position].id
                                videoSub.forEach {
                                    it.selected = it.id == subId
                                }

                                from = 0
                                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                                    ?.finishLoadMore()
                                toRefreshGetData()
                                videoSubAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                } catch (exception: Exception) {
                    // The cancellation that onDestroyView triggers is ignored; any other failure,
                    // including a missing "318629" column, hides the refresh layout and shows the
                    // no-network view.
                    if (exception !is CancellationException) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            ?.setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility =
                            View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Requests page from of subId with "ps" 10 and then either replaces or extends videoList,
     * depending on whether from is 0.
     */
    internal fun getDataList() {
        getCallShow { value ->
            // A newer request replaces the one still running, so its late answer is dropped.
            listJob?.cancel()
            listJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val map = hashMapOf<String?, Any?>()
                    map["a"] = value
                    map["id"] = subId!!
                    map["px"] = from
                    map["ps"] = 10

                    map["tc"] = UUID.randomUUID().toString().replace("-", "")
                    ServiceFactory(4).service.getVideoList(map).apply {
                        // The indicator is chosen by the value of from when the response arrives,
                        // the same rule the failure path uses.
                        if (from == 0) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                                ?.finishRefresh()
                        } else {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                                ?.finishLoadMore()
                        }
                        data?.apply {
                            // Fewer than 10 items marks the last page. For example, 7 items
                            // disable load more, while exactly 10 keep it on, so a later request
                            // may return an empty page.
                            if (this.size < 10) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                                    ?.apply { setEnableLoadMore(false) }
                            } else {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                                    ?.apply { setEnableLoadMore(true) }
                            }

                            // Page 0 replaces the list and scrolls to the top; later pages are
                            // appended, and setList receives the same growing list.
                            if (from == 0) {
                                videoList = this
                                videoListAdapter?.setNewInstance(videoList)
                                requireView().findViewById<RecyclerView>(R.id.rv_video_list)
                                    .scrollToPosition(0)
                            } else {
                                videoList.addAll(this)
                                videoListAdapter?.setList(videoList)
                            }
                            // The listener is set again after every successful page; it reads
                            // videoList, subId and from at tap time, so the player gets the
                            // current list and page.
                            videoListAdapter!!.setOnItemClickListener { _, _, position ->
                                requireActivity().loadInter {
                                    VideoPlayActivity.actionStart(
                                        requireActivity(),
                                        videoList,
                                        position,
                                        subId,
                                        from
                                    )
                                }
                            }
                        }
                    }
                } catch (exception: Exception) {
                    // A cancelled request changes nothing. On any other failure the active
                    // indicator is still ended, chosen by the same from == 0 rule as the success
                    // path, and a load more gives its page back.
                    if (exception is CancellationException) return@launch
                    // Mirrors the success path, so whichever indicator is spinning stops even when
                    // the request fails.
                    if (from == 0) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            ?.finishRefresh()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            ?.finishLoadMore()
                        from -= 1
                    }
                    // Only timeouts and TLS handshake failures switch to the no-network view;
                    // after other errors the current list stays visible.
                    if (exception is TimeoutException || exception is SSLHandshakeException) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            ?.setVisibility(View.GONE)
                        requireView().findViewById<LinearLayout>(R.id.ll_no_network).visibility =
                            View.VISIBLE
                    }
                }
            }
        }

    }

    /**
     * Unregisters from EventBus and cancels both jobs before the view goes away, so a response
     * still in flight ends in the cancellation branch of its catch instead of reaching
     * requireView.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        subJob?.cancel()
        listJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Each true value of "is_call_native" is used up by one resume: the first resume after
     * initView loads the native ad into fl_native_ad, and later resumes skip it.
     */
    override fun onResume() {
        super.onResume()
        if (PrefsHelper.getBoolean("is_call_native")) {
            PrefsHelper.set("is_call_native", false)
            requireActivity().loadGGNative(requireView().findViewById<FrameLayout>(R.id.fl_native_ad))
        }
    }
}
