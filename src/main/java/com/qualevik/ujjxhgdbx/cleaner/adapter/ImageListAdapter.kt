/*
 * Binds ImageSectionEntity items to a single row layout in a BaseQuickAdapter list. Each bind
 * loads imageUrl through Picasso with an 8-unit rounded-corner transform, resets the margins of
 * one child view, and forwards image clicks to itemClickListener. The listener is read at click
 * time, so it can be assigned after the adapter is attached.
 */
package com.qualevik.ujjxhgdbx.cleaner.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bc.wallpaper.jinhong.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.squareup.picasso.Picasso
import com.common.utils.ClickUtils
import com.common.utils.DensityUtils
import com.ui.widget.RoundedCornersTransformation
import com.qualevik.ujjxhgdbx.cleaner.bean.ImageSectionEntity

class ImageListAdapter() :BaseQuickAdapter<ImageSectionEntity, BaseViewHolder>( R.layout.henakc_ycjv_drna) {
    override fun convert(helper: BaseViewHolder, item: ImageSectionEntity) { 
        val imageView = helper.getView< ImageView>(R.id.ggvzjc_agkggej)

        Picasso.get().load(item.imageUrl).transform(RoundedCornersTransformation(8)).into(imageView)
        
        val view = helper.getView< View>(R.id.surcy_wkrn)
        // New params are built on every bind and replace whatever the layout declared: 5dp left
        // and right, 10dp top, 0dp bottom.
        val llParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        llParams.setMargins(DensityUtils.dp2px(5f), DensityUtils.dp2px(10f), DensityUtils.dp2px(5f), DensityUtils.dp2px(0f))
        view.layoutParams = llParams

        ClickUtils.doubleClick(imageView,object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // The item is looked up by the holder's position at click time, not captured at
                // bind time.
                itemClickListener?.invoke(getItem(helper.adapterPosition))
            }
        })

    }
     /**
      * Null by default, in which case image clicks do nothing.
      */
     var itemClickListener: ((ImageSectionEntity) -> Unit)? = null
}
