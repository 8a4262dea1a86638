/*
 * Binds one spec group of a product: its title, plus a nested flexbox list of the group's values
 * whose taps are passed up through onSpecSelected. Each bind builds a fresh value adapter and
 * layout manager for the nested list. It then posts a resize of the row container, which runs once
 * the nested list has a height.
 */
package com.symera.hwsappandroid.ui.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.FormatSpecInfo
import com.symera.hwsappandroid.util.LogUtil

/**
 * onSpecSelected receives the nested adapter, the group's layoutPosition, the index of the tapped
 * value and that value's specName.
 */
class SelectCommoditySpecAdapter(private val onSpecSelected: (SelectCommoditySpecValueAdapter, Int, Int, String) -> Unit) :
    BaseQuickAdapter<FormatSpecInfo, BaseViewHolder>(R.layout.item_select_commodity, null) {
    override fun convert(holder: BaseViewHolder, item: FormatSpecInfo) {

        holder.setText(R.id.tvTitle, item.goodsSpecName)

        val rvSpec = holder.getView<RecyclerView>(R.id.rvSpec)
        rvSpec.isNestedScrollingEnabled = false
        rvSpec.layoutManager = FlexboxLayoutManager(rvSpec.context)

        val selectCommoditySpecValueAdapter = SelectCommoditySpecValueAdapter()
        selectCommoditySpecValueAdapter.setList(item.goodsSpecValueList)

        selectCommoditySpecValueAdapter.setOnItemClickListener { adapter, view, position ->
            item.goodsSpecValueList?.get(position)?.specName?.let {
                onSpecSelected.invoke(
                    selectCommoditySpecValueAdapter,
                    holder.layoutPosition,
                    position,
                    it
                )
            }
        }

        rvSpec.adapter = selectCommoditySpecValueAdapter

        // Posted so the flexbox manager has measured its rows first. The container height becomes
        // that height plus SizeUtils.dp2px(20f), SizeUtils.dp2px(12f) and SizeUtils.dp2px(16f).
        rvSpec.post {

            val param = holder.getView<LinearLayout>(R.id.container).layoutParams

            // For example, a nested list 100 px high at a density of 2 gives 100 + 40 + 24 + 32 =
            // 196 px.
            param.height = (rvSpec.layoutManager as FlexboxLayoutManager).height + SizeUtils.dp2px(20f) + SizeUtils.dp2px(12f) + SizeUtils.dp2px(16f)

            LogUtil.logDebug(param.height.toString(), "iqhidwihqdwiu")

            holder.getView<LinearLayout>(R.id.container).layoutParams = param
        }
    }
}
