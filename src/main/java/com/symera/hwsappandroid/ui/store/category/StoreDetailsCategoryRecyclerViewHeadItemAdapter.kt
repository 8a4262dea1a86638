/*
 * Binds subcategory cells. Only type 10 is registered, using store_categor_list_head_item1, and
 * each cell shows its bean's categoryName in the title view.
 */
package com.symera.hwsappandroid.ui.store.category

import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean

import org.json.JSONException

import adapter.helper.ViewHolderHelper

class StoreDetailsCategoryRecyclerViewHeadItemAdapter() : BaseMultiItemAdapter() {


    init {
        addItemType(10, R.layout.store_categor_list_head_item1)
    }

    @Throws(JSONException::class)
    override fun convert(helper: ViewHolderHelper?, item: MultipleItem<*>?) {
        super.convert(helper, item)

        when(item!!.itemType){
            10->{
                // The bean is expected to be a StoreCategoryBean Child; the cast throws for any
                // other bean.
                val bean=item!!.bean as StoreCategoryBean.Data.ListBean.Child
                helper!!.setText(R.id.title,bean.categoryName)
            }

        }
    }

}
