/*
 * Binds one goods entry in the store home list. Type 7 fills the list-row layout and type 8 the
 * grid-cell layout with the goods name and price, and blanks the rule or option text. It then
 * loads goodsPic with Glide into that layout's image, showing a placeholder until the image
 * arrives.
 */
package com.symera.hwsappandroid.ui.adapter.store.home

import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean
import adapter.helper.ViewHolderHelper
import org.json.JSONException

class StoreDetailsHomeRecyclerViewListAdapter : BaseMultiItemAdapter(){
    init {
        this.addItemType(7, R.layout.store_home_list_item)
        this.addItemType(8,R.layout.store_home_list_item_grade)
    }

    @Throws(JSONException::class)
    override fun convert(holder: ViewHolderHelper?, item: MultipleItem<*>?) {
        super.convert(holder, item)
        LogUtils.d(item?.itemType)
        // A null item throws here, and any other item type returns in the else branch before the
        // image load, leaving the view unfilled.
        val bean = item!!.bean as StoreCategoryFilterBean.Data.ListBean

        val icon: ImageView
        when(item.itemType){
            7->{
                // 该部分是列表显示部分的视图
                icon = holder!!.getView(R.id.icon)
                holder.setText(R.id.item_title,bean.goodsName)
                holder.setText(R.id.rule,"")
                holder.setText(R.id.price,bean.price)
            }
            8->{
                // 该部分是简约显示模式部分的视图
                icon = holder!!.getView(R.id.image_product)
                val productInfo=bean.goodsName
                holder.setText(R.id.text_product_info,productInfo)
                val productOption=""
                holder.setText(R.id.text_product_option,productOption)
                holder.setText(R.id.text_price,bean.price)
            }
            else ->{
                return
            }
        }
        // Both handled branches assign icon, so it is always set when this load runs.
        Glide.with(context)
            .load(bean.goodsPic)
            .placeholder(R.mipmap.home_page_default)
            .into(icon)
    }

}
