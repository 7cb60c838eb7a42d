/*
 * Binds remote video items into a grid: Picasso loads each cover, and the title is marked selected
 * and red when the item's url equals the call video stored under "CallPhoneVideo" in the default
 * preferences, otherwise dark gray.
 */
package com.app.main.dialog.adapter

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.bc.wallpaper.jinhong.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.PrefsHelper
import com.model.bean.VideoListResponse
import com.squareup.picasso.Picasso

/** Video grid: cover and title; the stored call video's title is red. */
class VideoListAdapter2(val activity: Activity) :
    BaseQuickAdapter<VideoListResponse.DataDTO, BaseViewHolder>(R.layout.item_video) {

    override fun convert(holder: BaseViewHolder, item: VideoListResponse.DataDTO) {
        Picasso.get().load(item.cover).into(holder.getView<ImageView>(R.id.iv_cover))
        holder.setText(R.id.tv_title, item.title)
        // The null check keeps an item with no url from matching when no call video is stored,
        // since getString returns null then.
        val current = item.url != null && item.url == PrefsHelper.getInstance().getString("CallPhoneVideo")
        holder.getView<TextView>(R.id.tv_title).apply {
            isSelected = current
            // Both branches set a color because holders are reused, so a title is never left red
            // from an earlier item.
            setTextColor(if (current) Color.RED else Color.DKGRAY)
        }
    }
}
