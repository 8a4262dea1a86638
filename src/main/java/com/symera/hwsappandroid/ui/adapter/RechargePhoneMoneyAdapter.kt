/*
 * Binds one phone recharge amount tile: the price and discount texts, plus a selected state shared
 * by the tile and its texts.
 */
package com.symera.hwsappandroid.ui.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.RechargePhoneAmountModel

class RechargePhoneMoneyAdapter :
    BaseQuickAdapter<RechargePhoneAmountModel, BaseViewHolder>(R.layout.item_recharge_phone_money, null) {
    override fun convert(holder: BaseViewHolder, item: RechargePhoneAmountModel) {

        (item.isSelected)?.let {
            holder.getView<TextView>(R.id.tvMoney).isSelected = it
            holder.getView<TextView>(R.id.tvYuan).isSelected = it
            holder.getView<TextView>(R.id.tvDiscounts).isSelected = it
            holder.getView<RelativeLayout>(R.id.rlRoot).isSelected = it
        }

        holder.getView<TextView>(R.id.tvMoney).text = item.price

        holder.getView<TextView>(R.id.tvDiscounts).text = item.preferentialPriceShow
    }
}
