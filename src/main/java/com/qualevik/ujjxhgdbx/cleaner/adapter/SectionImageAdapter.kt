/*
 * A sectioned version of the image list: BaseSectionQuickAdapter calls convertHeader for entities
 * whose isHeader is true and convert for the rest, inflating the matching one of the two layouts.
 * Headers show the title and report clicks on the uvwwahz_rfewphx view through
 * headerClickListener. Items bind the same way as ImageListAdapter rows and report through
 * itemClickListener. The list passed in becomes the adapter's data.
 */
package com.qualevik.ujjxhgdbx.cleaner.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bc.wallpaper.jinhong.R
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.squareup.picasso.Picasso
import com.common.utils.ClickUtils
import com.common.utils.DensityUtils
import com.ui.widget.RoundedCornersTransformation
import com.qualevik.ujjxhgdbx.cleaner.bean.ImageSectionEntity

class SectionImageAdapter(list:MutableList<ImageSectionEntity>) :BaseSectionQuickAdapter<ImageSectionEntity, BaseViewHolder>( R.layout.mcewmt_cpcvx,  R.layout.fkphu_valfz,list) {
    override fun convertHeader(helper: BaseViewHolder, item: ImageSectionEntity){
        helper.setText(R.id.gaqoqy_oyke,item.title)
        // Passes the entity captured when the header was bound, unlike the item click below, which
        // looks up the entity by position when clicked.
        ClickUtils . doubleClick (helper.getView( R.id.uvwwahz_rfewphx),object :ClickUtils.OnEvent{
            override fun onEventClick() {
                headerClickListener?.invoke(item)
            }
        })
    }
    override fun convert(helper: BaseViewHolder, item: ImageSectionEntity) {
        val imageView = helper.getView< ImageView>(R.id.cjhby)

        Picasso.get().load(item.imageUrl).transform(RoundedCornersTransformation(8)).into(imageView)
        val view = helper.getView< View>(R.id.rscphpj_zsdber)

        val llParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        llParams.setMargins(DensityUtils.dp2px(5f), DensityUtils.dp2px(10f), DensityUtils.dp2px(5f), DensityUtils.dp2px(0f))
        // Margins are reapplied on every bind: 5dp left and right, 10dp top, 0dp bottom.
        view.layoutParams = llParams

        ClickUtils.doubleClick(imageView,object : ClickUtils.OnEvent {
            override fun onEventClick() {
                itemClickListener?.invoke(getItem(helper.adapterPosition))
            }
        })

    }
    /**
     * Both listeners start as null, so header and item clicks are ignored until a caller assigns
     * them.
     */
    var headerClickListener: ((ImageSectionEntity) -> Unit)? = null

    var itemClickListener: ((ImageSectionEntity) -> Unit)? = null
}
