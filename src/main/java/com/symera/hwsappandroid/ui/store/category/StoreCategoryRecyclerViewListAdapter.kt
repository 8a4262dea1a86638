/*
 * Binds store category items of type 7 or 8 from the ListBean in each MultipleItem, setting a
 * different group of view ids for each type.
 */
package com.symera.hwsappandroid.ui.store.category

import android.widget.ImageView

import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean
import com.symera.hwsappandroid.util.ImageLoaderHelper

import adapter.helper.ViewHolderHelper

class StoreCategoryRecyclerViewListAdapter : BaseMultiItemAdapter() {

    init {
        addItemType(7, R.layout.goods_list_item_big2) // 第一种类型布局
        addItemType(8, R.layout.goods_list_item_small) // 第二种类型布局
    }

    override fun convert(helper: ViewHolderHelper?, item: MultipleItem<*>?) {
        super.convert(helper, item)

        // item is forced non-null and cast, so a null item or another bean class throws before any
        // view is set.
        val bean = item!!.bean as StoreCategoryFilterBean.Data.ListBean

        // Types other than 7 and 8 set nothing here beyond what super.convert does.
        when (val itemType = item.itemType) {
            7 -> {
                val bean = item.bean as StoreCategoryFilterBean.Data.ListBean
                val imageView = helper!!.getView<ImageView>(R.id.icon)
                helper.setText(R.id.item_title, bean.goodsName)
                helper.setText(R.id.rule, bean.goodsParam)
                // The price goes in as given, without the dot split done in the filter adapters.
                helper.setText(R.id.price, bean.price)
                ImageLoaderHelper.loadImage(bean.goodsPic, R.mipmap.home_page_default, imageView)
            }
            8 -> {
                val imageView = helper!!.getView<ImageView>(R.id.image_product)
                helper.setText(R.id.text_product_info, bean.goodsName)
                // text_product_option is cleared so a reused row shows no old option text.
                helper.setText(R.id.text_product_option, "")
                helper.setText(R.id.text_price, bean.price)
                // 加载图片
                ImageLoaderHelper.loadImage(bean.goodsPic, R.mipmap.home_page_default, imageView)
            }
        }
    }
}
