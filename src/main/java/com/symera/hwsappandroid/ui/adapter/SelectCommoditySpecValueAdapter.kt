/*
 * Binds one spec value chip: its text, a selected state and a text color that greys out values
 * marked canotClick.
 */
package com.symera.hwsappandroid.ui.adapter

import android.content.res.ColorStateList
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.FormatSpecInfoData2

class SelectCommoditySpecValueAdapter :
    BaseQuickAdapter<FormatSpecInfoData2, BaseViewHolder>(R.layout.item_select_commodity_spec, null) {
    override fun convert(holder: BaseViewHolder, item: FormatSpecInfoData2) {

        holder.setText(R.id.tvContent, item.specName)

        // A value marked canotClick never shows as selected, even when isSelected is true.
        holder.getView<TextView>(R.id.tvContent).isSelected =
            item.isSelected == true && !item.canotClick

        val tvContent = holder.getView<TextView>(R.id.tvContent)
        // The view's first text colors are cached under the R.id.tvContent tag before any grey is
        // applied, so a recycled chip that was greyed gets its original colors back in the else
        // branch.
        if (tvContent.getTag(R.id.tvContent) == null) tvContent.setTag(R.id.tvContent, tvContent.textColors)
        if (item.canotClick) {
            holder.getView<TextView>(R.id.tvContent)
                .setTextColor(holder.getView<TextView>(R.id.tvContent).context.resources.getColor(R.color.color_999999))
        } else {
            tvContent.setTextColor(tvContent.getTag(R.id.tvContent) as ColorStateList)
        }
    }
}
