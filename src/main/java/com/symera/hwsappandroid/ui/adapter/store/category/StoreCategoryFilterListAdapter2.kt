/*
 * Binds StoreGoodsBean.Data.ListBean rows in the same two layouts on the BaseMultiItemQuickAdapter
 * library class, starting with no data. The item's type, read through helper.itemViewType, picks
 * the branch for 8 or 7; each fills the text, loads the picture with Glide and sets a click that
 * hands pkId to the hosting StoreDetailCategoryFilterActivity2.
 */
package com.symera.hwsappandroid.ui.adapter.store.category

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.store.StoreGoodsBean

class StoreCategoryFilterListAdapter2() :
    BaseMultiItemQuickAdapter<StoreGoodsBean.Data.ListBean, BaseViewHolder>(null) {
    /**
     * Each bean's itemType must be 7 or 8 to get one of these layouts.
     */
    init {
        addItemType(7, R.layout.store_home_list_item)
        addItemType(
            8,
            R.layout.store_home_list_item_grade
        )
    }

    /**
     * The cast throws ClassCastException unless the adapter's context is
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

    override fun convert(helper: BaseViewHolder, item: StoreGoodsBean.Data.ListBean) {

        when (helper.itemViewType) {
            8 -> {
                val productImage = helper.getView<ImageView>(R.id.image_product)
                val pkId: String = item.pkId
                helper.setText(R.id.text_product_info, item.goodsName)
                // Goods beans have no option text, so the field is blanked to clear what a
                // recycled row held.
                helper.setText(R.id.text_product_option, "")
                helper.setText(R.id.text_price, item.price)
                Glide.with(context).load(item.goodsPic)
                    .placeholder(R.mipmap.home_page_default)
                    .into(productImage)
                // Set on every bind so a reused row opens its current item's pkId.
                helper.getView<View>(R.id.parent).setOnClickListener {
                    openGradeDetail(pkId, it)
                }
            }
            7 -> {
                // The rule line is hidden and emptied, as this bean type carries no parameter
                // text.
                helper.setVisible(R.id.rule, false)
                val productImage = helper.getView<ImageView>(R.id.icon)
                var pkId: String = item.pkId
                helper.setText(R.id.item_title, item.goodsName)
                helper.setText(R.id.rule, "")
                helper.setText(R.id.price, item.price)
                Glide.with(context).load(item.goodsPic)
                    .placeholder(R.mipmap.home_page_default)
                    .into(productImage)
                helper.getView<View>(R.id.parent).setOnClickListener {
                    openFilterDetail(pkId, it)
                }
            }
        }
    }
}
