/*
 * Binds one step of a refund progress timeline: its date, a title and an explanation chosen by
 * refundFlowType, and a marker that is selected only on the last row. Each type from 1 to 8 sets
 * its own title. Types 1 to 6 also yield an explanation that is written after the when, while
 * types 7 and 8 write a shared explanation themselves and return.
 */
package com.symera.hwsappandroid.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.SeeScheduleListData

class SeeScheduleAdapter :
    BaseQuickAdapter<SeeScheduleListData, BaseViewHolder>(R.layout.item_see_schedule, null) {
    override fun convert(holder: BaseViewHolder, item: SeeScheduleListData) {

        // With three steps, only the row at position 2 gets a selected marker; every other row
        // clears it, which matters when holders are recycled.
        if (holder.adapterPosition == itemCount - 1) {
            holder.getView<ImageView>(R.id.Submit_apply_box).isSelected = true
        } else {
            holder.getView<ImageView>(R.id.Submit_apply_box).isSelected = false
        }
        holder.setText(R.id.Submit_apply_date, item.gmtCreate)
        // Branches 1 to 6 yield the explanation as the value of the when, so only those types
        // reach the setText after it.
        val explain = when (item.refundFlowType) {
            1 -> {
                holder.setText(R.id.Submit_apply_txt, "提交申请")

                "您的退款申请已受理，正在审核中"
            }

            2 -> {
                holder.setText(R.id.Submit_apply_txt, "商家同意本次售后")

                "等待买家邮寄商品"
            }

            3 -> {
                holder.setText(R.id.Submit_apply_txt, "退款完成")

                "您的退款已原路返回至支付账户中，请注意查收"
            }

            4 -> {
                holder.setText(R.id.Submit_apply_txt, "商家拒绝")

                "商家拒绝退款"
            }

            5 -> {
                holder.setText(R.id.Submit_apply_txt, "售后关闭")

                "售后申请已取消"
            }

            6 -> {
                holder.setText(R.id.Submit_apply_txt, "买家寄出商品")

                "等待卖家验货，确认货品无误"
            }

            7 -> {
                holder.setText(R.id.Submit_apply_txt, "卖家确认完成，退款通过")

                holder.setText(
                    R.id.submit_explain,
                    "您的退款申请已通过审核，稍后将退款金额原路返回"
                )

                return
            }

            8 -> {
                holder.setText(R.id.Submit_apply_txt, "商家超时未处理，自动同意")

                holder.setText(
                    R.id.submit_explain,
                    "您的退款申请已通过审核，稍后将退款金额原路返回"
                )

                return
            }

            else -> {
                return
            }
        }
        holder.setText(R.id.submit_explain, explain)
    }
}
