/*
 * Shows home-page category cells, each holding a top and a bottom entry taken from the two
 * elements of HomeCateGory2.item. convert loads both icons and titles and attaches click
 * listeners. Tapping the top image routes with element 0, and tapping the bottom image routes with
 * element 1. Each click asks RouteUtil.buildUrl for a URL built from the element's homepageType
 * and functionString plus the parameters level, categoryId and categoryName, then passes it to
 * RouteUtil.navigate.
 */
package com.symera.hwsappandroid.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.HomeCateGory2
import com.symera.hwsappandroid.util.ImageLoaderHelper
import com.symera.hwsappandroid.util.RouteUtil

class HomeFragmentClassifyAdapter :
    BaseQuickAdapter<HomeCateGory2, BaseViewHolder>(R.layout.item_home_fragment_classify) {

    /**
     * 处理点击事件
     */
    private fun onTopItemClick(cateGory: HomeCateGory2, view: View) {
        // The !! reads need item to hold an element at index 0. convert attaches this listener
        // only when item has exactly two elements. level is the element's state turned into a
        // string.
        RouteUtil.navigate(
            RouteUtil.buildUrl(
                cateGory.item!![0].homepageType,
                cateGory.item!![0].functionString, mapOf(
                    "level" to cateGory.item!![0].state.toString(),
                    "categoryId" to cateGory.item!![0].pkId,
                    "categoryName" to cateGory.item!![0].name,
                )
            )
        )
    }

    /**
     * 底部item
     */
    private fun onBottomItemClick(cateGory: HomeCateGory2, view: View) {
        // The same as the top click, but every value comes from element 1. That index exists only
        // because convert attaches the listener solely for two-element cells.
        RouteUtil.navigate(
            RouteUtil.buildUrl(
                cateGory.item!![1].homepageType,
                cateGory.item!![1].functionString, mapOf(
                    "level" to cateGory.item!![1].state.toString(),
                    "categoryId" to cateGory.item!![1].pkId,
                    "categoryName" to cateGory.item!![1].name
                )
            )
        )
    }

    override fun convert(holder: BaseViewHolder, item: HomeCateGory2) {
        // Cells whose item count is not 2, including a null item, have their images, titles and
        // click listeners cleared so a recycled holder shows nothing from the previous cell.
        if (item.item?.size == 2) {
            ImageLoaderHelper.loadImageWithDefault(
                item.item?.get(0)?.icon,
                holder.getView<ImageView>(R.id.ivImageTop)
            )
            ImageLoaderHelper.loadImageWithDefault(
                item.item?.get(1)?.icon,
                holder.getView<ImageView>(R.id.ivImageBottom)
            )

            holder.setText(R.id.tvTitleTop, item.item?.get(0)?.title)
            holder.setText(R.id.tvTitleBottom, item.item?.get(1)?.title)
            // The lambda captures this bind's item. Each bind therefore replaces the listener of a
            // recycled holder, so a tap never routes with an earlier cell's data.
            holder.getView<ImageView>(R.id.ivImageTop).setOnClickListener {
                onTopItemClick(
                    item,
                    it
                )
            }
            holder.getView<ImageView>(R.id.ivImageBottom).setOnClickListener {
                onBottomItemClick(
                    item,
                    it
                )
            }

            // Both images share one 48f-by-48f LayoutParams built through SizeUtils.dp2px. It replaces
            // whatever size the layout file set.
            val lp = LinearLayout.LayoutParams(SizeUtils.dp2px(48f), SizeUtils.dp2px(48f))
            holder.getView<ImageView>(R.id.ivImageBottom).layoutParams = lp
            holder.getView<ImageView>(R.id.ivImageTop).layoutParams = lp
        } else {
            holder.getView<ImageView>(R.id.ivImageTop).setImageDrawable(null)
            holder.getView<ImageView>(R.id.ivImageBottom).setImageDrawable(null)
            holder.setText(R.id.tvTitleTop, null)
            holder.setText(R.id.tvTitleBottom, null)
            holder.getView<ImageView>(R.id.ivImageTop).setOnClickListener(null)
            holder.getView<ImageView>(R.id.ivImageBottom).setOnClickListener(null)
        }
    }
}
