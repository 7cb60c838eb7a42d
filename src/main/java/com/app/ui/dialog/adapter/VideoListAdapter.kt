/*
 * Binds local videos into a grid, showing a MediaStore thumbnail, the length in whole seconds and
 * a label when the video's URI is the stored "CallPhoneVideo" value.
 */
package com.app.ui.dialog.adapter

import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.bc.wallpaper.jinhong.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.PrefsHelper
import com.data.model.VideoInfo

/** Local video grid: thumbnail, length in seconds, and a label on the current call video. */
class VideoListAdapter : BaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.item_local_video) {
    override fun convert(holder: BaseViewHolder, item: VideoInfo) {
        // The thumbnail is read synchronously from MediaStore by the item's id at MINI_KIND size,
        // during binding.
        holder.getView<ImageView>(R.id.iv_video_thumb).setImageBitmap(
            MediaStore.Video.Thumbnails.getThumbnail(context.contentResolver, item.id, MediaStore.Video.Thumbnails.MINI_KIND, null)
        )
        // duration is in milliseconds and integer division drops the rest, e.g. 61999 gives "61s".
        holder.setText(R.id.tv_video_duration, "${item.duration / 1000}s")
        // Compares the stored string with the URI's text form; every other item has its label
        // hidden.
        val current = PrefsHelper.getInstance().getString("CallPhoneVideo") == item.contentUri.toString()
        holder.getView<View>(R.id.tv_video_current).visibility = if (current) View.VISIBLE else View.GONE
    }
}
