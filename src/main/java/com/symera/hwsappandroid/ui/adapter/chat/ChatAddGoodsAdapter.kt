/*
 * Binds the picker list where the user chooses a goods item (type 10) or an order (type 7) to send
 * in chat. convert casts the MultipleItem's bean to the class for its type. It fills the title,
 * price or order fields and loads the picture with Glide, showing home_page_default until the
 * picture arrives.
 */
package com.symera.hwsappandroid.ui.adapter.chat

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.chat.ListBean
import com.symera.hwsappandroid.model.me.BrowseRecordModel
import viewholder.ItemViewHolder

/**
 * 聊天界面 选择商品 / 订单 adapter
 * 7 表示订单 10 表示商品
 */
class ChatAddGoodsAdapter : BaseMultiItemAdapter(){
    /**
     * Both layouts register the same send_goods child id, so one id names the send control in
     * either row type.
     */
    init {
        addItemTypeWithChildIds(10,R.layout.chat_add_goods_item,R.id.send_goods)
        addItemTypeWithChildIds(7,R.layout.chat_add_order_item,R.id.send_goods)
    }

    override fun convert(helper: ItemViewHolder?, item: MultipleItem<*>?) {
        super.convert(helper, item)
        when(item!!.itemType){
            7 -> {
                val bean = item.bean as ListBean
                val icon = helper!!.getView<ImageView>(R.id.icon)
                helper.setText(R.id.item_title,bean.goodsName)
                helper.setText(R.id.number_text,"订单号：" + bean.orderCode)
                helper.setText(R.id.order_number,"共" + bean.goodsNum + "件商品")
                helper.setText(R.id.order_total_price,"合计￥" + bean.goodsTotalValue)
                // Other orderStatus values run no setText, so the status view keeps the text it
                // already had.
                when(bean.orderStatus){
                    3->helper.setText(R.id.status,R.string.be_shipped)
                    4->helper.setText(R.id.status,R.string.pending_delivery)
                    5->helper.setText(R.id.status,R.string.be_complete)
                    99->helper.setText(R.id.status,R.string.be_refund)
                }
                Glide.with(mContext).load(bean.goodsPic).placeholder(R.mipmap.home_page_default).into(icon)
            }
            10->{
                val bean = item.bean as BrowseRecordModel.Data.ListBean.GoodsList
                // Stores the holder's current adapter position on the bean at each bind, so the
                // bean carries its row index.
                bean.itemPosition = helper!!.adapterPosition
                val icon = helper.getView<ImageView>(R.id.icon)
                helper.setText(R.id.item_title,bean.goodsName)
                helper.setText(R.id.price,bean.price)
                Glide.with(mContext).load(bean.goodsPic).placeholder(R.mipmap.home_page_default).into(icon)
            }
        }
    }
}
