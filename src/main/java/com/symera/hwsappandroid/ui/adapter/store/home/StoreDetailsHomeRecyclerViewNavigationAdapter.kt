/*
 * Draws one sort tab for the store home page and handles item type 7 only. The title is always
 * set, and isClick picks the highlighted or plain text colour and arrow images. type then decides
 * which arrows are visible. For the two-arrow type, priceType overrides the arrow images to show
 * the chosen price direction. The up, text and down views are registered for child clicks.
 */
package com.symera.hwsappandroid.ui.adapter.store.home

import android.view.View
import android.widget.ImageView
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.StoreDetailsNavBean
import f4.c_2
import org.json.JSONException

class StoreDetailsHomeRecyclerViewNavigationAdapter : BaseMultiItemAdapter(){

    init {
        this.addItemTypeWithChildClick(7,R.layout.store_home_list_navigation_item,R.id.up,R.id.text,R.id.down)
    }

    @Throws(JSONException::class)
    override fun convert(holder: c_2?, item: MultipleItem<*>?) {
        super.convert(holder, item)
        when(item!!.itemType){
            7->{
                val bean = item.bean as StoreDetailsNavBean
                var upImage = holder!!.b<ImageView>(R.id.up)
                var downImage = holder.b<ImageView>(R.id.down)
                holder.g(R.id.text,bean.title)
                // isClick is read with !!, so every StoreDetailsNavBean bound here must have it
                // set.
                if (bean.isClick!!){
                    holder.h(R.id.text,I.resources.getColor(R.color.purple_500))
                    upImage.setImageResource(R.mipmap.store_filter_up_select)
                    downImage.setImageResource(R.mipmap.store_filter_down_select)
                } else{
                    holder.h(R.id.text,I.resources.getColor(R.color.text_main))
                    upImage.setImageResource(R.mipmap.store_filter_up)
                    downImage.setImageResource(R.mipmap.store_filter_down)
                }
                when(bean.type){
                    1->{
                        // 表示只提供上箭头
                        upImage.setVisibility(View.VISIBLE)
                        downImage.setVisibility(View.GONE)
                    }
                    2->{
                        // 表示只提供下箭头
                        upImage.setVisibility(View.GONE)
                        downImage.setVisibility(View.VISIBLE)
                    }
                    3->{
                        // 表示提供上下箭头
                        upImage.setVisibility(View.VISIBLE)
                        downImage.setVisibility(View.VISIBLE)
                        // priceType replaces the images chosen above. 0 shows neither arrow
                        // selected even when the tab is clicked, 3 highlights the up arrow and 4
                        // the down arrow, and any other value keeps the isClick images. Example:
                        // after the first price tap the price tab has priceType 4, so its down
                        // arrow is highlighted.
                        when(bean.priceType){
                            // 关键位置在于更新三种不同的价格样式
                            0 -> {
                                upImage.setImageResource(R.mipmap.store_filter_up)
                                downImage.setImageResource(R.mipmap.store_filter_down)
                            }
                            3 -> {
                                upImage.setImageResource(R.mipmap.store_filter_up_select)
                                downImage.setImageResource(R.mipmap.store_filter_down)
                            }
                            4 -> {
                                upImage.setImageResource(R.mipmap.store_filter_up)
                                downImage.setImageResource(R.mipmap.store_filter_down_select)
                            }
                        }
                    }
                }
            }
        }
    }

}
