/*
 * Binds one home category row holding two entries, top and bottom, each to an image, a title and a
 * click that routes elsewhere. convert checks the list size first, then fills both slots from
 * indexes 0 and 1, then attaches the listeners, and finally forces both images to a fixed size.
 * Each listener re-reads the item's list when tapped. It then turns the tapped entry's
 * homepageType, functionString and three query values into a route through RouteUtil.buildUrl and
 * RouteUtil.navigate.
 */
package com.symera.hwsappandroid.ui.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.HomeCateGory2
import com.symera.hwsappandroid.util.ImageLoaderHelper
import com.symera.hwsappandroid.util.RouteUtil
import java.util.LinkedHashMap

class HomeFragmentClassifyAdapter1 :
    BaseQuickAdapter<HomeCateGory2, BaseViewHolder>(R.layout.item_home_fragment_classify, null) {

    override fun convert(holder: BaseViewHolder, item: HomeCateGory2) {

        val data = item.item

        // Each row shows exactly two entries, top and bottom; a null list or any other count
        // clears the row, so a recycled holder shows nothing from the previous row.
        if (data == null || data.size != 2) {
            holder.getView<ImageView>(R.id.ivImageTop).setImageDrawable(null)
            holder.getView<ImageView>(R.id.ivImageBottom).setImageDrawable(null)
            holder.setText(R.id.tvTitleTop, null)
            holder.setText(R.id.tvTitleBottom, null)
            holder.getView<ImageView>(R.id.ivImageTop).setOnClickListener(null)
            holder.getView<ImageView>(R.id.ivImageBottom).setOnClickListener(null)
            return
        }

        // Index 0 always feeds the top views and index 1 the bottom views; the size check above
        // guarantees that both entries exist here.
        ImageLoaderHelper.loadImageWithDefault(
            data[0].icon,
            holder.getView<ImageView>(R.id.ivImageTop)
        )
        ImageLoaderHelper.loadImageWithDefault(
            data[1].icon,
            holder.getView<ImageView>(R.id.ivImageBottom)
        )
        holder.setText(R.id.tvTitleTop, data[0].title)
        holder.setText(R.id.tvTitleBottom, data[1].title)

        // The listener is replaced on every bind, so a recycled holder never keeps a click target
        // from an earlier row.
        holder.getView<ImageView>(R.id.ivImageTop).setOnClickListener {

            // Reads item.item again when tapped instead of using the list bound above, so the
            // route follows whatever list the item holds at click time.
            val data = item.item

            val homepageType = data!![0].homepageType
            val functionString = data[0].functionString

            // LinkedHashMap iterates in insertion order, so buildUrl sees level, categoryId and
            // categoryName in that order; state is turned into text, so a state of 2 gives a level
            // of "2".
            val params: MutableMap<String, String> = LinkedHashMap()
            params["level"] = data[0].state.toString()
            params["categoryId"] = data[0].pkId
            params["categoryName"] = data[0].name

            RouteUtil.navigate(
                RouteUtil.buildUrl(
                    homepageType,
                    functionString,
                    params
                )
            )
        }
        holder.getView<ImageView>(R.id.ivImageBottom).setOnClickListener {

            val data = item.item

            val homepageType = data!![1].homepageType
            val functionString = data[1].functionString

            val params: MutableMap<String, String> = LinkedHashMap()
            params["level"] = data[1].state.toString()
            params["categoryId"] = data[1].pkId
            params["categoryName"] = data[1].name

            RouteUtil.navigate(
                RouteUtil.buildUrl(
                    homepageType,
                    functionString,
                    params
                )
            )
        }


        // Both images share one LayoutParams instance of SizeUtils.dp2px(48f) by SizeUtils.dp2px(48f), replacing the
        // sizes from the layout.
        val param = LinearLayout.LayoutParams(SizeUtils.dp2px(48f), SizeUtils.dp2px(48f))

        holder.getView<ImageView>(R.id.ivImageBottom).layoutParams = param
        holder.getView<ImageView>(R.id.ivImageTop).layoutParams = param
    }
}
