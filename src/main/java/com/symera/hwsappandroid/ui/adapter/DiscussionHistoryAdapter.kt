/*
 * Draws the after-sales history timeline of a refund, one row per DiscussionHistoryData. Type 1
 * rows use the apply layout, which lists the buyer's request and its images. Types 2 to 8 share
 * the others layout: an icon-and-title line, a time, and the two lines tv2 and tv3. convert casts
 * the item and parses its logInfo JSON into LogInfoData, then fills the row by itemType. Type 1
 * rows also host a nested horizontal list served by DiscussionHistoryImageAdapter.
 */
package com.symera.hwsappandroid.ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.DiscussionHistoryData
import com.symera.hwsappandroid.model.LogInfoData
import com.symera.hwsappandroid.util.JsonTextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity

class DiscussionHistoryAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
    /**
     * The base adapter chooses each row's layout from the item's itemType. Types 2 to 8 map to the
     * same layout, so convert tells them apart only by the icon and text it writes.
     */
    init {
        addItemType(1, R.layout.item_discussion_history_apply)
        addItemType(2, R.layout.item_discussion_history_others)
        addItemType(3, R.layout.item_discussion_history_others)
        addItemType(4, R.layout.item_discussion_history_others)
        addItemType(5, R.layout.item_discussion_history_others)
        addItemType(6, R.layout.item_discussion_history_others)
        addItemType(7, R.layout.item_discussion_history_others)
        addItemType(8, R.layout.item_discussion_history_others)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // The Kotlin as cast requires every list item to be a DiscussionHistoryData, and throws
        // ClassCastException for any other MultiItemEntity.
        val itemData = item as DiscussionHistoryData
        // When logInfo is null, logInfoData stays null and no parsing happens. Every field read
        // below therefore goes through a safe call.
        val logInfoData = if (itemData.logInfo == null) {
            null
        } else {
            // logInfo is first passed through JsonTextUtils.trimJsonArray with the key refundImg,
            // and Gson parses the returned text. A new Gson instance is made on each bind, and
            // Gson throws JsonSyntaxException if the text is malformed JSON.
            Gson().fromJson(JsonTextUtils.trimJsonArray(itemData.logInfo, "refundImg"), LogInfoData::class.java)
        }

        // Holders of the shared layout are recycled across types. Type 5 hides tv3, so both lines
        // are made visible here before the per-type branch; otherwise a row reusing a type 5
        // holder would lose its second line.
        when (itemData.itemType) {
            2, 3, 4, 5, 6, 7, 8 -> {
                holder.setGone(R.id.tv2, false)
                holder.setGone(R.id.tv3, false)
            }
        }

        // Each branch sets a start-side drawable on tvTitle, so the icon sits left in
        // left-to-right layouts and right in right-to-left ones. It then sets the title, the time
        // from gmtCreate and the two lines.
        when (itemData.itemType) {
            2 -> {
                holder.getView<TextView>(R.id.tvTitle)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_discussion_history_wait,
                        0,
                        0,
                        0
                    )
                holder.setText(R.id.tvTitle, "商家同意退款")
                // Consignee and phone each fall back to an empty string. For example, a consignee
                // with a null phoneNo gives the label, the consignee, then two trailing spaces.
                holder.setText(R.id.tv2, "收货人: ${logInfoData?.consignee ?: ""}  ${logInfoData?.phoneNo ?: ""}")
                holder.setText(R.id.tv3, "${logInfoData?.address ?: ""}")
                // Null and empty gmtCreate both become an empty time string. The same expression
                // repeats in every branch below.
                holder.setText(
                    R.id.tvTime,
                    if (itemData.gmtCreate.isNullOrEmpty()) {
                        ""
                    } else {
                        itemData.gmtCreate
                    }
                )
            }

            3 -> {
                holder.getView<TextView>(R.id.tvTitle)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_discussion_history_success,
                        0,
                        0,
                        0
                    )

                // Type 3 uses string resources. The Int overload of setText resolves them from the
                // row's context.
                holder.setText(R.id.tvTitle, R.string.refund_to_account)

                holder.setText(
                    R.id.tvTime,
                    if (itemData.gmtCreate.isNullOrEmpty()) {
                        ""
                    } else {
                        itemData.gmtCreate
                    }
                )

                holder.setText(R.id.tv2, R.string.refund_succeeded)
                // Type 3 shows practicalRefundMoney, while types 7 and 8 show refundMoney. The
                // label comes from the refund_amount resource, followed by a colon and the yuan
                // sign.
                holder.setText(
                    R.id.tv3,
                    context.resources.getString(R.string.refund_amount) + ": ￥${logInfoData?.practicalRefundMoney}"
                )
            }

            4 -> {
                holder.getView<TextView>(R.id.tvTitle)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_discussion_history_edit,
                        0,
                        0,
                        0
                    )
                holder.setText(R.id.tvTitle, "商家拒接退款")
                holder.setText(
                    R.id.tvTime,
                    if (itemData.gmtCreate.isNullOrEmpty()) {
                        ""
                    } else {
                        itemData.gmtCreate
                    }
                )

                holder.setText(R.id.tv2, "商家拒绝退货")
                // The reason line reads rejectionReason from the parsed log.
                holder.setText(
                    R.id.tv3,
                    "原因：${logInfoData?.rejectionReason}"
                )
            }

            5 -> {
                holder.getView<TextView>(R.id.tvTitle)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_discussion_history_edit,
                        0,
                        0,
                        0
                    )
                holder.setText(R.id.tvTitle, "买家取消售后申请")
                holder.setText(
                    R.id.tvTime,
                    if (itemData.gmtCreate.isNullOrEmpty()) {
                        ""
                    } else {
                        itemData.gmtCreate
                    }
                )

                holder.setText(R.id.tv2, "撤销售后申请")
                // Type 5 has no detail line, so tv3 is hidden. The reset before this branch
                // restores it when the holder is reused for another type.
                holder.setGone(R.id.tv3, true)
            }

            6 -> {
                holder.getView<TextView>(R.id.tvTitle)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_discussion_history_edit,
                        0,
                        0,
                        0
                    )
                holder.setText(R.id.tvTitle, R.string.buyer_return)

                holder.setText(
                    R.id.tvTime,
                    if (itemData.gmtCreate.isNullOrEmpty()) {
                        ""
                    } else {
                        itemData.gmtCreate
                    }
                )
                // Type 6 shows the return shipment: the localized logistics company label with
                // postCompany, then postNo.
                holder.setText(
                    R.id.tv2,
                    context.resources.getString(R.string.logistics_company) + ": " + logInfoData?.postCompany
                )
                holder.setText(R.id.tv3, "物流单号: ${logInfoData?.postNo}")
            }

            7 -> {
                holder.getView<TextView>(R.id.tvTitle)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_discussion_history_wait,
                        0,
                        0,
                        0
                    )
                // This test reads refundType from the item itself, whereas type 1 reads it from
                // the parsed log. Only an exact match gets the short title; any other value,
                // including null, gets the longer resource title.
                if (itemData.refundType == "仅退款") {
                    holder.setText(R.id.tvTitle, "商家同意退款")
                } else {
                    holder.setText(
                        R.id.tvTitle,
                        R.string.merchants_receive_goods_to_ensure_that_the_goods_are_correct_agree_to_refund
                    )
                }

                holder.setText(
                    R.id.tvTime,
                    if (itemData.gmtCreate.isNullOrEmpty()) {
                        ""
                    } else {
                        itemData.gmtCreate
                    }
                )
                holder.setText(R.id.tv2, R.string.merchant_agrees_to_refund_)
                holder.setText(
                    R.id.tv3,
                    context.resources.getString(R.string.refund_amount) + ": ￥${logInfoData?.refundMoney}"
                )
            }

            8 -> {
                holder.getView<TextView>(R.id.tvTitle)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_discussion_history_wait,
                        0,
                        0,
                        0
                    )
                // Type 8 fills the same lines as type 7, with refundMoney as the amount, but uses
                // a fixed title.
                holder.setText(R.id.tvTitle, "商家超时未处理，自动同意")

                holder.setText(
                    R.id.tvTime,
                    if (itemData.gmtCreate.isNullOrEmpty()) {
                        ""
                    } else {
                        itemData.gmtCreate
                    }
                )
                holder.setText(R.id.tv2, R.string.merchant_agrees_to_refund_)
                holder.setText(
                    R.id.tv3,
                    context.resources.getString(R.string.refund_amount) + ": ￥${logInfoData?.refundMoney}"
                )
            }

            // Type 1 is the buyer's original request and uses the apply layout with its own views:
            // tvStatus, tvType, tvExpressStatus, tvReason, tvAmount, tvHint and rvImage.
            1 -> {
                holder.getView<TextView>(R.id.tvTitle)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_discussion_history_edit,
                        0,
                        0,
                        0
                    )
                holder.setText(R.id.tvTitle, "买家申请售后")
                // The status phrase depends on the logged refund type. A null log or any unmatched
                // value falls to the generic text.
                when (logInfoData?.refundType) {
                    "仅退款" -> {
                        holder.setText(R.id.tvStatus, "发起了退款申请")
                    }

                    "退货退款" -> {
                        holder.setText(R.id.tvStatus, "发起了退货申请")
                    }

                    else -> {
                        holder.setText(R.id.tvStatus, "买家申请售后")
                    }
                }

                holder.setText(
                    R.id.tvTime,
                    if (itemData.gmtCreate.isNullOrEmpty()) {
                        ""
                    } else {
                        itemData.gmtCreate
                    }
                )
                holder.setText(R.id.tvType, "售后类型: ${logInfoData?.refundType}")
                holder.setText(R.id.tvExpressStatus, "收货状态: ${logInfoData?.receivingStatus}")
                holder.setText(R.id.tvReason, "退款原因: ${logInfoData?.refundReason}")
                holder.setText(R.id.tvAmount, "退款金额: ￥${logInfoData?.refundMoney}")
                holder.setText(R.id.tvHint, "备注: ${logInfoData?.detailDescription}")

                // A new horizontal LinearLayoutManager and image adapter are attached on every
                // bind. This replaces whatever a recycled holder's RecyclerView held before.
                val imageRv = holder.getView<RecyclerView>(R.id.rvImage)
                val manager = LinearLayoutManager(imageRv.context)
                manager.orientation = LinearLayoutManager.HORIZONTAL
                imageRv.layoutManager = manager
                val adapter =
                    DiscussionHistoryImageAdapter()
                // Each entry of refundImg becomes one thumbnail in the nested list.
                adapter.setList(logInfoData?.refundImg?.toList())
                imageRv.adapter = adapter
            }
        }
    }
}
