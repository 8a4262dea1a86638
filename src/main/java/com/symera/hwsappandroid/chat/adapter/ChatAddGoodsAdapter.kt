/*
 * Binds the rows of goods and orders offered in chat, choosing the layout and the bean type by
 * itemType. Type 10 is a goods entry from the browse history, type 7 is an order with one goods
 * entry, and type 32 is an order with a goods list. Types 7 and 32 share chat_add_order_item, and
 * every type registers send_goods together with its layout. The order rows show the status label
 * that matches their orderStatus code.
 */
package com.symera.hwsappandroid.chat.adapter

import adapter.helper.ViewHolderHelper
import android.widget.ImageView
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.chat.ChatOrderBean2
import com.symera.hwsappandroid.model.chat.ListBean
import com.symera.hwsappandroid.model.me.BrowseRecordModel
import com.symera.hwsappandroid.util.ImageLoaderHelper

/**
 * @Description:   聊天-已经购买的商品列表适配器
 ******/
class ChatAddGoodsAdapter : BaseMultiItemAdapter() {
    init {
        addItemTypeWithChildren(10, R.layout.chat_add_goods_item, R.id.send_goods)
        addItemTypeWithChildren(7, R.layout.chat_add_order_item, R.id.send_goods)
        addItemTypeWithChildren(32, R.layout.chat_add_order_item, R.id.send_goods)
    }

    override fun convert(helper: ViewHolderHelper?, item: MultipleItem<out Any?>?) {
        super.convert(helper, item)
        when (item!!.itemType) {

            //浏览记录中的商品
            10 -> {
                val goodsBean = item.bean as BrowseRecordModel.Data.ListBean.GoodsList
                // Stores the row's current adapter position on the bean. It is rewritten on every
                // bind, so it keeps up with the row when views are reused.
                goodsBean.itemPosition = helper!!.getPosition()

                val image = helper.getView<ImageView>(R.id.icon)
                helper.setText(R.id.item_title, goodsBean.goodsName)
                helper.setText(R.id.price, goodsBean.price)
                ImageLoaderHelper.loadImage(goodsBean.goodsPic, R.mipmap.home_page_default, image)
            }

            //我买过的商品
            7 -> {
                val orderItemBean = item.bean as ListBean
                val image = helper!!.getView<ImageView>(R.id.icon)
                helper.setText(R.id.item_title, orderItemBean.goodsName)
                helper.setText(R.id.number_text, "订单号：" + orderItemBean.orderCode)
                helper.setText(R.id.order_number, "共" + orderItemBean.goodsNum + "件商品")
                helper.setText(R.id.order_total_price, "合计￥" + orderItemBean.goodsTotalValue)
                // Status codes map to labels: 0 is be_paid, 3 is be_shipped, 4 is
                // pending_delivery, 5 is be_complete and 99 is be_refund. Any other code sets
                // nothing, so the view keeps whatever text it held before.
                if (orderItemBean.orderStatus == 0)
                    helper.setTextResource(R.id.status, R.string.be_paid)
                else if (orderItemBean.orderStatus == 3) helper.setTextResource(
                    R.id.status,
                    R.string.be_shipped
                )
                else if (orderItemBean.orderStatus == 4) helper.setTextResource(
                    R.id.status,
                    R.string.pending_delivery
                )
                else if (orderItemBean.orderStatus == 5) helper.setTextResource(R.id.status, R.string.be_complete)
                else if (orderItemBean.orderStatus == 99) helper.setTextResource(
                    R.id.status,
                    R.string.be_refund
                ) //订单退款
                // home_page_default is passed as the default image when goodsPic is loaded.
                ImageLoaderHelper.loadImage(
                    orderItemBean.goodsPic,
                    R.mipmap.home_page_default,
                    image
                )
            }
            //我的订单（含多个商品）
            32 -> {
                // The title, the picture and the count come from myGoodsList, and index 0 is read,
                // so the list must hold at least one entry.
                val orderItemBean = item.bean as ChatOrderBean2.Data.ListBean
                val image = helper!!.getView<ImageView>(R.id.icon)
                helper.setText(R.id.item_title, orderItemBean.myGoodsList[0].goodsName)
                helper.setText(R.id.number_text, "订单号：" + orderItemBean.orderCode)
                // The count is the number of list entries, not a sum of quantities. For example,
                // two entries show 共2件商品.
                helper.setText(R.id.order_number, "共" + orderItemBean.myGoodsList.size + "件商品")
                var price = java.math.BigDecimal.ZERO
                for (bean in orderItemBean.myGoodsList) {
                    val payValue = bean.goodsPrice
                    price = price.add(java.math.BigDecimal.valueOf(payValue.toDouble()))
                }
                // toPlainString prints the total without exponent notation.
                helper.setText(R.id.order_total_price, "合计￥" + price.toPlainString())
                // The mapping is the same as for type 7, but here orderStatus is compared as a
                // string.
                if (orderItemBean.orderStatus == "0")
                    helper.setTextResource(R.id.status, R.string.be_paid)
                else if (orderItemBean.orderStatus == "3") helper.setTextResource(
                    R.id.status,
                    R.string.be_shipped
                )
                else if (orderItemBean.orderStatus == "4") helper.setTextResource(
                    R.id.status,
                    R.string.pending_delivery
                )
                else if (orderItemBean.orderStatus == "5") helper.setTextResource(R.id.status, R.string.be_complete)
                else if (orderItemBean.orderStatus == "99") helper.setTextResource(
                    R.id.status,
                    R.string.be_refund
                ) //订单退款
                ImageLoaderHelper.loadImage(
                    orderItemBean.myGoodsList[0].goodsPic,
                    R.mipmap.home_page_default,
                    image
                )
            }
        }

    }
}
