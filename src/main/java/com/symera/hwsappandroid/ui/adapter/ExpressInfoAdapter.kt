/*
 * Lists logistics tracking entries, each showing a status and a time. Only the row at adapter
 * position 0 marks its Submit_apply_box icon as selected, which sets the first entry apart.
 */
package com.symera.hwsappandroid.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.ExpressInfoModelData

class ExpressInfoAdapter : BaseQuickAdapter<ExpressInfoModelData, BaseViewHolder>(R.layout.item_see_schedule) {
    override fun convert(holder: BaseViewHolder, item: ExpressInfoModelData) {
        holder.getView<ImageView>(R.id.Submit_apply_box).isSelected = (holder.adapterPosition == 0)
        holder.setText(R.id.Submit_apply_txt,item.status)
        holder.setText(R.id.submit_explain,item.time)
    }
}
