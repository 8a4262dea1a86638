/*
 * Binds the rows of a store category list. Each row is either a category header with child
 * categories or a list of products, and each row holds a nested RecyclerView. The item type picks
 * the path. Type 10 rows fill a two-column grid of child category titles through
 * StoreDetailsCategoryRecyclerViewHeadItemAdapter. Type 7 rows fill a two-column staggered grid of
 * products through StoreDetailsCategoryRecyclerViewHeadAdapter. Taps on the arrow, on the "all"
 * view and on child categories go to the StoreCategoryListener passed to setListener, while
 * product taps open ProductDetailActivityNew directly.
 */
package com.symera.hwsappandroid.ui.adapter.store.category

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean
import com.symera.hwsappandroid.model.store.StoreRandomBean
import com.symera.hwsappandroid.ui.ProductDetailActivityNew

import viewholder.ItemViewHolder

import callback.StoreCategoryListener

import org.json.JSONException

class StoreDetailsCategoryRecyclerViewAdapter: BaseMultiItemAdapter<MultipleItem<*>>() {

    private var headerLayout:LinearLayout?=null

    /**
     * Stays null until setListener is called, and every callback is made with a safe call, so taps
     * before that do nothing.
     */
    private var listener: StoreCategoryListener? = null

    init {
        // item类型 ID   itemView资源布局 子view id
        addClickableItemType(10, R.layout.store_categor_list_head, R.id.more_arrow)
        addItemType(7, R.layout.store_category_list)
    }



    /**
     * Runs on every bind, so each bind builds a new nested adapter and layout manager for the row
     * instead of reusing the old ones; a null item or holder throws here.
     */
    @Throws(JSONException::class)
    override fun convert(helper: ItemViewHolder?, item: MultipleItem<*>?) {
        super.convert(helper, item)
        when (item!!.itemType) {
            7 -> {
                // Unchecked cast, so a type 7 row must carry a list of product beans in beanList.
                val beanList = item.beanList as List<StoreRandomBean.Data.ListBean>
                //对recyclerView实例化赋值
                val view = helper!!.getView<RecyclerView>(R.id.recycler_recommend)
                val item_layout = helper.getView<LinearLayout>(R.id.item_layout)
                val adapter = StoreDetailsCategoryRecyclerViewHeadAdapter()

                val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

                view.setLayoutManager(layoutManager)
                view.setAdapter(adapter)

                val dataSize = beanList.size
                for (i in 0 until dataSize) {
                    // Each product is wrapped with type 7 so the nested adapter binds it with its
                    // product layout.
                    adapter.addData(MultipleItem(7, 1, beanList[i]))
                }

                adapter.setOnItemClickListener{adapter1, view, position ->

                    val dataList = (adapter1.getItem(position) as MultipleItem<StoreRandomBean.Data.ListBean>).bean
                   /*
                    *  跳转到商品详情界面
                    * */
                    val intent = Intent(mContext, ProductDetailActivityNew::class.java)
                    // The detail screen gets the tapped product's pkId under the "pkId" key.
                    intent.putExtra("pkId",dataList.pkId)
                    mContext.startActivity(intent)

                }

                helper.getView<TextView>(R.id.all).setOnClickListener {
                    listener?.onAllClick()
                }
            }

            10 -> {

                val dataListBean = item.bean as StoreCategoryBean.Data.ListBean

                helper!!.setText(R.id.title, dataListBean.categoryName)


                // A null or empty child list takes the "more" path and returns early, without
                // setting up the nested grid.
                if (dataListBean.child == null || dataListBean.child.size <= 0) {
                    //更多
                    helper.getView<RecyclerView>(R.id.goods).adapter = null
                    helper.getView<ImageView>(R.id.more_arrow).visibility = View.VISIBLE
                    val imageMore = helper.getView<ImageView>(R.id.more_arrow)
                    imageMore.setOnClickListener {
                        listener?.onMoreArrowClick(dataListBean)
                    }

                    return
                }else{
                    // Resets the visibility that the early-return branch may have left on a
                    // recycled view.
                    helper.getView<ImageView>(R.id.more_arrow).visibility = View.GONE
                }
                //对recyclerView实例化赋值
                val view = helper.getView<RecyclerView>(R.id.goods)

                val adapter = StoreDetailsCategoryRecyclerViewHeadItemAdapter()
                val dataList = dataListBean.child

                val layoutManager = GridLayoutManager(mContext, 2)
                view.setLayoutManager(layoutManager)
                view.setAdapter(adapter)

                val dataSize = dataList.size

                for (i in 0 until dataSize) {
                    // Wrapped with type 10, which is the only type the child adapter registers.
                    adapter.addData(MultipleItem(10, 1, dataList[i]))
                }

                adapter.setOnItemClickListener{ itemAdapter, view, position ->

                    val dataList = itemAdapter.getItem(position)
                    // The qualified this reaches the outer adapter's listener, and the position
                    // passed counts within the nested grid, not within this adapter.
                    this@StoreDetailsCategoryRecyclerViewAdapter.listener?.onChildItemClick(dataList as MultipleItem<Any>,position)
                }

            }



        }
    }

    fun setListener(listener: StoreCategoryListener) {
        this.listener = listener
    }

    fun getHeaderLayout(): LinearLayout? {
        return headerLayout
    }

}
