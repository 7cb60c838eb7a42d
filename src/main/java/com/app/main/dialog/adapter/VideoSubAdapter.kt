/*
 * Binds category columns as tabs. Each item's selected flag drives the selected state, bold
 * typeface and red color of its name.
 */
package com.app.main.dialog.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.bc.wallpaper.jinhong.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.model.bean.SubListResponse

/** Category tabs; the selected one is bold and red. */
class VideoSubAdapter :
    BaseQuickAdapter<SubListResponse.DataDTO.ColsDTO, BaseViewHolder>(R.layout.item_video_sub) {

    /**
     * Every property is set in both states, so a reused holder never keeps the previous tab's
     * styling.
     */
    override fun convert(holder: BaseViewHolder, item: SubListResponse.DataDTO.ColsDTO) {
        holder.getView<TextView>(R.id.tv_name).apply {
            text = item.name
            isSelected = item.selected
            typeface = if (item.selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            setTextColor(if (item.selected) Color.RED else Color.DKGRAY)
        }
    }
}
