/*
 * Binds each wish's content, time, space-joined tags and completion status into item_wish rows.
 */
package com.bc.wallpaper.jinhong.ui.wish

import android.app.Activity
import com.bc.wallpaper.jinhong.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prilevan.main.wish.WishBean

class WishAdapter(activity: Activity) : BaseQuickAdapter<WishBean, BaseViewHolder>(R.layout.item_wish) {
    override fun convert(holder: BaseViewHolder, item: WishBean) {
        // tags is nullable, so ?. passes null rather than failing on a wish with no tags.
        holder.setText(R.id.tv_content, item.content)
            .setText(R.id.tv_time, item.time)
            .setText(R.id.tv_tags, item.tags?.joinToString(" "))
            .setText(R.id.tv_status, if (item.complete) "已完成" else "未完成")
    }
}
