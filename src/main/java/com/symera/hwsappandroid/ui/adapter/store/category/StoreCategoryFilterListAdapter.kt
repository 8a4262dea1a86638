/*
 * Binds store goods rows in two layouts for a filtered category list, where a row's bean is either
 * a StoreGoodsBean.Data.ListBean or a StoreCategoryFilterBean.Data.ListBean. convert runs the base
 * binding first, then fills the grade layout for type 8 or the list layout for type 7, loads the
 * picture with Glide and sets a row click. A click passes the row's pkId to the context's
 * openProductDetail, so the adapter must sit inside StoreDetailCategoryFilterActivity2.
 */
package com.symera.hwsappandroid.ui.adapter.store.category

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import org.json.JSONException
import viewholder.ItemViewHolder

class StoreCategoryFilterListAdapter() :
    BaseMultiItemAdapter() {
    /**
     * Types 7 and 8 must match the itemType values on the MultipleItem entries, since convert
     * branches on the same two numbers.
     */
    init {
        addItemType(7, R.layout.store_home_list_item)
        addItemType(
            8,
            R.layout.store_home_list_item_grade
        )
    }

    /**
     * The cast throws ClassCastException when the context is not
     * StoreDetailCategoryFilterActivity2.
     */
    private fun openFilterDetail(pkId: String, view: View) {
        val activity = context as StoreDetailCategoryFilterActivity2
        activity.openProductDetail(pkId)
    }

    private fun openGradeDetail(pkId: String, view: View) {
        val activity = context as StoreDetailCategoryFilterActivity2
        activity.openProductDetail(pkId)
    }

    @Throws(JSONException::class)
    override fun convert(helper: ItemViewHolder?, item: MultipleItem<Any>?) {
        super.convert(helper, item)
        // A null item or helper throws NullPointerException here; item types other than 7 and 8
        // get only the base binding.
        when (item!!.itemType) {
            8 -> {
                val productImage = helper!!.getView<ImageView>(R.id.image_product)
                val bean = item.bean
                var goodsPic: String?
                var pkId: String
                // Goods beans have no option text, so the field is blanked to clear what a
                // recycled row held; any other bean is cast to the filter bean and throws if it is
                // neither.
                if (bean is StoreGoodsBean.Data.ListBean) {
                    pkId = bean.pkId
                    helper.setText(R.id.text_product_info, bean.goodsName)
                    helper.setText(R.id.text_product_option, "")
                    helper.setText(R.id.text_price, bean.price)
                    goodsPic = bean.goodsPic
                } else {
                    val bean = bean as StoreCategoryFilterBean.Data.ListBean
                    pkId = bean.pkId
                    helper.setText(R.id.text_product_info, bean.goodsName)
                    helper.setText(R.id.text_product_option, bean.goodsParam)
                    helper.setText(R.id.text_price, bean.price)
                    goodsPic = bean.goodsPic
                }
                Glide.with(context).load(goodsPic)
                    .placeholder(R.mipmap.home_page_default)
                    .into(productImage)

                // The listener is set on every bind so a reused row opens the pkId of the item it
                // now shows.
                helper.getView<View>(R.id.parent).setOnClickListener {
                    openGradeDetail(pkId, it)
                }
            }
            7 -> {
                // The rule line stays hidden for both bean types, though its text is still filled
                // below.
                helper?.setVisible(R.id.rule, false)
                val productImage = helper!!.getView<ImageView>(R.id.icon)
                var pkId: String
                var goodsPic: String?
                if (item.bean is StoreGoodsBean.Data.ListBean) {
                    val bean = item.bean as StoreGoodsBean.Data.ListBean
                    pkId = bean.pkId
                    helper.setText(R.id.item_title, bean.goodsName)
                    helper.setText(R.id.rule, "")
                    helper.setText(R.id.price, bean.price)
                    goodsPic = bean.goodsPic
                } else {
                    val bean = item.bean as StoreCategoryFilterBean.Data.ListBean
                    pkId = bean.pkId
                    helper.setText(R.id.item_title, bean.goodsName)
                    // Flattens goodsParam into plain text by removing quotes and braces and
                    // turning commas into semicolons, so {"color":"red","size":"L"} shows as
                    // color:red;size:L.
                    helper.setText(
                        R.id.rule,
                        bean.goodsParam.replace("\"", "")
                            .replace("{", "")
                            .replace("}", "")
                            .replace(",", ";")
                    )
                    helper.setText(R.id.price, bean.price)
                    goodsPic = bean.goodsPic
                }
                Glide.with(context).load(goodsPic)
                    .placeholder(R.mipmap.home_page_default)
                    .into(productImage)



                helper.getView<View>(R.id.parent).setOnClickListener {
                    openFilterDetail(pkId, it)
                }
            }
        }
    }
}
