/*
 * Binds store category product rows straight from ListBean items through
 * BaseMultiItemQuickAdapter, which picks a layout from each item's type: 7 and 15 use the big
 * layout, 8 and 11 the small one. convert loads the image, splits the price, chooses between the
 * attention line and the tag and count rows, rebuilds the tags and fills the texts, then wires two
 * clicks. The card click opens the product detail screen by pkId; the store area click checks
 * login before opening the store detail screen by shopId. All four types run the same binding
 * code.
 */
package com.symera.hwsappandroid.ui.store.category

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean
import com.symera.hwsappandroid.ui.ProductDetailActivityNew
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity
import com.symera.hwsappandroid.util.ali.AliOneKeyManager
import com.symera.hwsappandroid.util.LoginUtils
import com.symera.hwsappandroid.util.ImageLoaderHelper
import com.symera.hwsappandroid.view.LabelView1
import com.symera.hwsappandroid.view.LabelView2

class StoreCategoryFilterListAdapter2 : BaseMultiItemQuickAdapter<StoreCategoryFilterBean.Data.ListBean, BaseViewHolder>() {

    init {
        addItemType(7, R.layout.goods_list_item_big2) // 第一种类型布局
        // Because ListBean is the item class of a BaseMultiItemQuickAdapter, its itemType decides
        // which of these layouts a row gets; only 7, 8, 11 and 15 are registered here.
        addItemType(15, R.layout.goods_list_item_big2) // 第一种类型布局
        addItemType(8, R.layout.goods_list_item_small) // 第二种类型布局
        addItemType(11, R.layout.goods_list_item_small) // 第二种类型布局
    }

    override fun convert(helper: BaseViewHolder, item: StoreCategoryFilterBean.Data.ListBean) {
        val imgProduct = helper.getView<ImageView>(R.id.image_product)
        val bean = item
        // pkId is read once so the click closure below carries the id of the item bound at this
        // moment.
        val pkId: String = bean.pkId

        // 处理每个项的点击事件
        helper.getView<CardView>(R.id.parent).setOnClickListener {
            navigateToProductDetail(this, pkId, it)
        }

        // 加载图片
        ImageLoaderHelper.loadImage(
            bean.goodsPic,
            R.mipmap.home_page_default,
            helper.getView(R.id.image_product)
        )

        // 价格处理
        val priceString = bean.price ?: ""
        // The price is split at its first dot, so "12.50" shows "12." and "50" in two views. An
        // empty or null price clears both views. A price with no dot shows whole in the first view.
        if (priceString.isNotEmpty()) {
            val decimalIndex = priceString.indexOf(".")
            if (decimalIndex >= 0) {
                helper.setText(R.id.text_price, priceString.substring(0, decimalIndex) + ".")
                    ?.setText(R.id.price_decimal_places, priceString.substring(decimalIndex + 1))
            } else {
                helper.setText(R.id.text_price, priceString)
                    ?.setText(R.id.price_decimal_places, "")
            }
        } else {
            helper.setText(R.id.text_price, "")?.setText(R.id.price_decimal_places, "")
        }

        // 关注数量处理
        if (bean.recentAttentNum == 0) {
            // With zero recent attention the tag row and the payment and review counts show; any
            // other count hides them and shows the attention line, e.g. 12 gives 近期12+人关注.
            helper.getView<LinearLayout>(R.id.label_lin)?.visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.pay_and_eva_num)?.visibility = View.VISIBLE
            helper.getView<TextView>(R.id.attention_num)?.visibility = View.GONE
        } else {
            helper.getView<LinearLayout>(R.id.label_lin)?.visibility = View.GONE
            helper.getView<LinearLayout>(R.id.pay_and_eva_num)?.visibility = View.GONE
            helper.getView<TextView>(R.id.attention_num)?.visibility = View.VISIBLE
        }

        // 清空 label_lin 视图
        helper.getView<LinearLayout>(R.id.label_lin)?.removeAllViews()

        // 设置商品名称、关注数、店铺名称等
        helper.setText(R.id.text_product_info, bean.goodsName)
            ?.setText(R.id.attention_num, "近期${bean.recentAttentNum}+人关注")
            ?.setText(R.id.tvStoreName, bean.shopName)
            ?.setText(R.id.pay_man_num, bean.goodsPaymentNum?.let { "${it}人付款" } ?: "0人付款")
            ?.setText(R.id.eva_num, bean.appraiseAllNum?.let { "${it}条评价" } ?: "0条评价")

        // 添加标签逻辑
        if (bean.isSelfSupport == 1) {
            // Tags go into label_lin after it was emptied, in the order 自营, 新品, 包邮, each only when
            // its flag equals 1; context here is the adapter's own context.
            val labelView = LabelView1(context).apply { setData("自营") }
            helper.getView<LinearLayout>(R.id.label_lin)?.addView(labelView)
        }

        if (bean.isNew == 1) {
            val newLabelView = LabelView2(context).apply { setData("新品") }
            helper.getView<LinearLayout>(R.id.label_lin)?.addView(newLabelView)
        }

        if (bean.isExeFromPos == 1) {
            val posLabelView = LabelView2(context).apply { setData("包邮") }
            helper.getView<LinearLayout>(R.id.label_lin)?.addView(posLabelView)
        }

        // 隐藏店铺信息视图
        helper.getView<LinearLayout>(R.id.go_into_store)?.visibility = View.GONE

        // 处理进入店铺按钮点击事件
        helper.getView<LinearLayout>(R.id.go_into_store)?.setOnClickListener {
            // The listener gets the whole bean, so shopId is read when the click happens.
            navigateToStoreDetails(this, bean, it)
        }
    }

    /**
     * Starts ProductDetailActivityNew from the adapter's context, passing the product id under the
     * extra key "pkId".
     */
    private fun navigateToProductDetail(adapter: StoreCategoryFilterListAdapter2, pkId: String, view: View) {
        val intent = Intent(adapter.context, ProductDetailActivityNew::class.java)
        intent.putExtra("pkId", pkId)
        adapter.context.startActivity(intent)
    }

    /**
     * Only a logged-in user with a shop id that is neither null nor empty reaches
     * StoreDetailsNewActivity, with the id under the key "shopId".
     */
    private fun navigateToStoreDetails(adapter: StoreCategoryFilterListAdapter2, bean: StoreCategoryFilterBean.Data.ListBean, view: View) {
        if (!LoginUtils.isLoggedIn()) {
            // Logged-out users see the AliOneKeyManager page instead, and this cast throws if the
            // context is not an Activity.
            AliOneKeyManager().showPage(adapter.context as Activity, 3000);
            return
        }
        if (bean.shopId == null) return
        val intent = Intent(adapter.context, StoreDetailsNewActivity::class.java)
        intent.putExtra("shopId", bean.shopId)
        if ( bean.shopId != ""){
            adapter.context.startActivity(intent)
        }
    }
}
