/*
 * Binds each child category cell to its title. Items must have type 10, the only registered type,
 * and carry a StoreCategoryBean.Data.ListBean.Child bean whose categoryName fills the title view.
 */
package com.symera.hwsappandroid.ui.adapter.store.category

import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean

import viewholder.ItemViewHolder

import org.json.JSONException

class StoreDetailsCategoryRecyclerViewHeadItemAdapter : BaseMultiItemAdapter<MultipleItem<*>>() {


    init {
        // item类型 ID   itemView资源布局
        addItemType(10, R.layout.store_categor_list_head_item1)
    }


    @Throws(JSONException::class)
    override fun convert(helper: ItemViewHolder?, item: MultipleItem<*>?) {

        super.convert(helper, item)


        when (item!!.itemType) {
            10 -> {

                // This cast throws if the item carries a bean of any other type.
                val dataListBean = item.bean as StoreCategoryBean.Data.ListBean.Child
                helper!!.setText(R.id.title, dataListBean.categoryName)

            }




        }
    }

}
