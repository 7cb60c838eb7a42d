package com.bc.wallpaper.jinhong.ui.wish

import android.app.Activity
import android.view.View
import com.bc.wallpaper.jinhong.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Tags; the "add" entry shows the add item. type 1 shows a delete mark on each tag. */
class WishTagAdapter(activity: Activity, private val type: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_wish_tag) {
    init {
        addChildClickViewIds(R.id.lbqkkaj_hqjenaf, R.id.jzqxm)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val isAdd = item == "add"
        holder.setText(R.id.lbqkkaj_hqjenaf, if (isAdd) "+ 添加标签" else item)
        holder.getView<View>(R.id.jzqxm).visibility = if (type == 1 && !isAdd) View.VISIBLE else View.GONE
    }
}
