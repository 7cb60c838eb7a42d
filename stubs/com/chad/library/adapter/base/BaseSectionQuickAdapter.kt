// Stand-in for the v3 adapter library's section adapter: header rows use their own layout and
// span the whole row of a grid.
package com.chad.library.adapter.base

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseSectionQuickAdapter<T : SectionEntity, VH : BaseViewHolder>(
    private val sectionHeadResId: Int,
    layoutResId: Int,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    protected abstract fun convertHeader(helper: VH, item: T)

    override fun getItemViewType(position: Int): Int = if (getItem(position).isHeader) HEADER_TYPE else 0

    override fun layoutFor(viewType: Int): Int = if (viewType == HEADER_TYPE) sectionHeadResId else super.layoutFor(viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        if (item.isHeader) convertHeader(holder, item) else convert(holder, item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            // Non-header rows always get one span here, discarding any lookup the grid already
            // had, whereas the library falls back to that earlier lookup.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (getItemViewType(position) == HEADER_TYPE) manager.spanCount else 1
            }
        }
    }

    companion object {
        const val HEADER_TYPE = -99
    }
}
