/*
 * Binds one letter group of express companies: the group's initial as its title and a nested
 * vertical list of company names. Each bind creates a new layout manager and content adapter. A
 * tap on a name passes that name string to onLetterSelected.
 */
package com.symera.hwsappandroid.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.ExpressCompanyList

class SelectExpressCompanyAdapter(private val onLetterSelected: (String) -> Unit) :
    BaseQuickAdapter<ExpressCompanyList, BaseViewHolder>(R.layout.item_select_express_letter, null) {
    override fun convert(holder: BaseViewHolder, item: ExpressCompanyList) {

        val rvData = holder.getView<RecyclerView>(R.id.rvData)

        val layoutManager = LinearLayoutManager(rvData.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvData.layoutManager = layoutManager

        val selectExpressCompanyContentAdapter = SelectExpressCompanyContentAdapter()
        // A null data list leaves the new adapter empty, so the group shows only its title.
        item.data?.let {
            selectExpressCompanyContentAdapter.setList(it)
        }

        rvData.adapter = selectExpressCompanyContentAdapter

        (rvData.adapter as SelectExpressCompanyContentAdapter).setOnItemClickListener { adapter, view, position ->
            onLetterSelected.invoke(adapter.getItem(position) as String)
        }

        holder.setText(R.id.tvTitle, item.initial)
    }
}
