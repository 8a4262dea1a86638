package com.symera.hwsappandroid.ui.adapter.store.home

import android.widget.ImageView
import com.blankj.utilcode.util.o_2
import com.bumptech.glide.Glide
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import f4.c_2
import org.json.JSONException

/**
 * Goods item adapter. Type 7 is the linear row and type 8 is the grid cell; both expect a
 * ListBean.
 */
class StoreDetailsHomeRecyclerViewListAdapter : BaseMultiItemAdapter(){
    init {
        this.g0(7, R.layout.store_home_list_item)
        this.g0(8,R.layout.store_home_list_item_grade)
    }

    @Throws(JSONException::class)
    override fun convert(holder: c_2?, item: MultipleItem<*>?) {
        super.convert(holder, item)
        o_2.j(item?.itemType)
        val bean = item!!.bean as StoreGoodsBean.Data.ListBean

        val icon: ImageView
        // icon is assigned only in these two branches, so any other type must return before the
        // image load below.
        when(item.itemType){
            7->{
                // 该部分是列表显示部分的视图
                icon = holder!!.b(R.id.icon)
                val title = bean.goodsName
                holder.g(R.id.item_title,title)
                val rule=""
                holder.g(R.id.rule,rule)
                holder.g(R.id.price,bean.price)
            }
            8->{
                // 该部分是简约显示模式部分的视图
                icon = holder!!.b(R.id.image_product)
                val productInfo=bean.goodsName
                holder.g(R.id.text_product_info,productInfo)
                val productOption=""
                holder.g(R.id.text_product_option,productOption)
                holder.g(R.id.text_price,bean.price)
            }
            else ->{
                return
            }
        }
        Glide.with(I)
            .load(bean.goodsPic)
            .V(R.mipmap.home_page_default)
            .into(icon)
    }

}
