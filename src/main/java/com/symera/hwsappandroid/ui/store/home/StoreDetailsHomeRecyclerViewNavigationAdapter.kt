/*
 * Draws each sort bar item: its title, text colour and up/down arrow images follow the bean's
 * isClick, type and priceType fields, which the store home adapter changes on click. The up, text
 * and down views are registered as child views, and the parent adapter's child click listener acts
 * on taps on text.
 */
package com.symera.hwsappandroid.ui.store.home

import android.view.View
import android.widget.ImageView
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.StoreDetailsNavBean
import org.json.JSONException
import adapter.helper.ViewHolderHelper

/**
 * 店铺主页导航栏 adapter
 */
class StoreDetailsHomeRecyclerViewNavigationAdapter : BaseMultiItemAdapter() {

    init {
        addItemTypeWithChildren(7, R.layout.store_home_list_navigation_item,
            R.id.up, R.id.text, R.id.down)
    }

    @Throws(JSONException::class)
    override fun convert(holder: ViewHolderHelper?, item: MultipleItem<*>?) {
        super.convert(holder, item)
        // Only type 7 items are drawn here; any other type gets just the base class binding.
        if (item!!.itemType == 7) {
            val data = item.bean as StoreDetailsNavBean
            val upImg = holder!!.getView<ImageView>(R.id.up)
            val downImg = holder.getView<ImageView>(R.id.down)
            holder.setText(R.id.text, data.title)
            // isClick is dereferenced with !!, so a bean whose isClick is null throws.
            if (data.isClick!!) {
                holder.setTextColor(R.id.text, context.resources.getColor(R.color.purple_500))
                upImg.setImageResource(R.mipmap.store_filter_up_select)
                downImg.setImageResource(R.mipmap.store_filter_down_select)
            } else {
                holder.setTextColor(R.id.text, context.resources.getColor(R.color.text_main))
                upImg.setImageResource(R.mipmap.store_filter_up)
                downImg.setImageResource(R.mipmap.store_filter_down)
            }
            // type 1 shows only the up arrow, 2 only the down arrow and 3 both; other values leave
            // visibility as the recycled view had it.
            when (data.type) {
                1 -> { upImg.visibility = View.VISIBLE; downImg.visibility = View.GONE }
                2 -> { upImg.visibility = View.GONE; downImg.visibility = View.VISIBLE }
                3 -> {
                    upImg.visibility = View.VISIBLE; downImg.visibility = View.VISIBLE
                    // For type 3, priceType overrides the isClick images: 3 highlights up, 4
                    // highlights down and 0 neither; e.g. a selected 价格 item with priceType 4
                    // shows purple text, a plain up arrow and a selected down arrow.
                    when (data.priceType) {
                        0, 4 -> upImg.setImageResource(R.mipmap.store_filter_up)
                        3 -> upImg.setImageResource(R.mipmap.store_filter_up_select)
                    }
                    when (data.priceType) {
                        0, 3 -> downImg.setImageResource(R.mipmap.store_filter_down)
                        4 -> downImg.setImageResource(R.mipmap.store_filter_down_select)
                    }
                }
            }
        }
    }
}
