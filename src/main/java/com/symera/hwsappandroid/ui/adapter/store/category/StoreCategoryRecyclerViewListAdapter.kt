/*
 * Binds two row types without click handling: type 8 expects a StoreGoodsBean.Data.ListBean in the
 * grade layout and type 7 a StoreCategoryFilterBean.Data.ListBean in the list layout, each loading
 * its picture with Glide over a placeholder.
 */
package com.symera.hwsappandroid.ui.adapter.store.category

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import org.json.JSONException
import viewholder.ItemViewHolder

class StoreCategoryRecyclerViewListAdapter : BaseMultiItemAdapter() {
    init {
        addItemType(7, R.layout.store_home_list_item)
        addItemType(8, R.layout.store_home_list_item_grade)
    }

    @Throws(JSONException::class)
    override fun convert(helper: ItemViewHolder?, item: MultipleItem<*>?) {
        super.convert(helper, item)
        // A null item or helper throws here; other item types get only the base binding.
        when (item!!.itemType) {
            8 -> {
                // The cast throws ClassCastException if a type 8 entry holds any other bean, so
                // whoever builds the list must pair type and bean.
                val bean = item.bean as StoreGoodsBean.Data.ListBean
                val headImageView = helper!!.getView<ImageView>(R.id.image_product)

                helper.setText(R.id.text_product_info, bean.goodsName)
                helper.setText(R.id.text_product_option, "")
                helper.setText(R.id.text_price, bean.price)
                Glide.with(context).load(bean.goodsPic)
                    .placeholder(R.mipmap.home_page_default)
                    .into(headImageView)
            }
            7 -> {
                val bean = item.bean as StoreCategoryFilterBean.Data.ListBean
                val headImageView = helper!!.getView<ImageView>(R.id.icon)

                helper.setText(R.id.item_title, bean.goodsName)
                // goodsParam is shown as stored, and the rule line is left visible here.
                helper.setText(R.id.rule, bean.goodsParam)
                helper.setText(R.id.price, bean.price)
                Glide.with(context).load(bean.goodsPic).placeholder(R.mipmap.home_page_default)
                    .into(headImageView)
            }
        }
    }
}
