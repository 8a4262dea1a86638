/*
 * Shows one express company name as the text of tvContent; it serves as the nested list inside
 * each letter group.
 */
package com.symera.hwsappandroid.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R

class SelectExpressCompanyContentAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_express_content, null) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tvContent).text = item
    }
}
