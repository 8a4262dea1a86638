/*
 * Binds the cells of the product grid nested in the category adapter's type 7 rows. Each product
 * cell shows the bean's goodsPic, loaded with Glide over a default placeholder, and its goodsName.
 * A type 10 cell instead hosts its own two-column grid of child category titles and passes taps on
 * them to the listener from getListener.
 */
package com.symera.hwsappandroid.ui.adapter.store.category

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreRandomBean

import viewholder.ItemViewHolder

import callback.StoreCategoryListener

import org.json.JSONException

class StoreDetailsCategoryRecyclerViewHeadAdapter : BaseMultiItemAdapter<MultipleItem<*>>() {
    /**
     * Nothing here assigns it, so getListener returns null unless it is set from outside, and
     * child taps are then ignored.
     */
    private var listener: StoreCategoryListener? = null

    init {
        // item类型 ID   itemView资源布局
        addItemType(10, R.layout.store_categor_list_head_item)
        addItemType(7,R.layout.store_categor_list_item)
    }

    @Throws(JSONException::class)
    override fun convert(helper: ItemViewHolder?, item: MultipleItem<*>?) {
        super.convert(helper, item)
        when (item!!.itemType) {
            10 -> {
                val layoutManager = GridLayoutManager(mContext, 2)

                val adapter = StoreDetailsCategoryRecyclerViewHeadItemAdapter()
                val view = helper!!.getView<RecyclerView>(R.id.recycler)

                view.setLayoutManager(layoutManager)
                view.setAdapter(adapter)

                // Adds exactly one item, with no bean, to the nested grid.
                adapter.addData(MultipleItem(10,1))

                adapter.setOnItemClickListener{ adapter, view, position ->
                    getListener()?.onChildItemClick(adapter.getItem(position) as MultipleItem<Any>,position)
                }

            }
            7 -> {

                val dataListBean = item.bean as StoreRandomBean.Data.ListBean
                val imageView = helper!!.getView<ImageView>(R.id.image_product)
                // Shows the placeholder until the picture loads into this reused image view.
                Glide.with(mContext).load(dataListBean.goodsPic).placeholder(R.mipmap.home_page_default).into(imageView)
                helper.setText(R.id.text_product_info,dataListBean.goodsName)

            }

        }
    }

    fun getListener(): StoreCategoryListener? {
        return listener
    }


}
