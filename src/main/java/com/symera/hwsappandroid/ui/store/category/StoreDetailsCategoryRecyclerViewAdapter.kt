/*
 * Binds the rows of a store's category page by each MultipleItem's itemType: type 7 is a product
 * section and type 10 is a category heading. Each bind builds a fresh nested adapter,
 * StoreDetailsCategoryRecyclerViewHeadAdapter for products or
 * StoreDetailsCategoryRecyclerViewHeadItemAdapter for subcategories, and fills it from the item's
 * data in two columns. Product taps open ProductDetailActivityNew directly. The "all" link and
 * category taps go to the CategoryActionListener given to setListener, and do nothing until it is
 * set.
 */
package com.symera.hwsappandroid.ui.store.category

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean
import com.symera.hwsappandroid.model.store.StoreRandomBean
import com.symera.hwsappandroid.ui.ProductDetailActivityNew

import org.json.JSONException

import adapter.helper.ViewHolderHelper
import callback.CategoryActionListener

class StoreDetailsCategoryRecyclerViewAdapter() : BaseMultiItemAdapter() {



    val listLayout: LinearLayout? = null

    /**
     * Receives the "all" and category taps; it stays null until setListener runs, and each use
     * checks for null first.
     */
    private var listener: CategoryActionListener? = null

    init {

        addItemTypeWithChildren(10, R.layout.store_categor_list_head, R.id.more_arrow)
        addItemType(7, R.layout.store_category_list)

    }

    @Throws(JSONException::class)
    override fun convert(helper: ViewHolderHelper?, item: MultipleItem<*>?) {
        super.convert(helper, item)

        // The values 7 and 10 match the two layouts registered in init; any other type gets only
        // the base binding.
        when(item!!.itemType){
            7->{
                // Type-7 items carry their products in beanList, and each entry becomes one cell
                // of the nested grid.
                val list = item.beanList as List<StoreRandomBean.Data.ListBean>
                val recommendView = helper!!.getView(R.id.recycler_recommend) as RecyclerView
                val itemLayout= helper!!.getView(R.id.item_layout) as LinearLayout
                val adapter=StoreDetailsCategoryRecyclerViewHeadAdapter()
                recommendView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                recommendView.adapter=adapter
                // Each product is wrapped with type 7, the type
                // StoreDetailsCategoryRecyclerViewHeadAdapter binds with goods_list_item_small; an
                // empty list leaves the grid empty.
                for(i in 0..list.size-1){
                    adapter.addData(MultipleItem(7,1,list.get(i)))
                }

                // Looks up the tapped cell's product and starts the detail screen, passing its
                // pkId as the "pkId" extra.
                adapter.setOnItemClickListener(OnItemClickListener { _adapter, _, position2 ->
                    val item2 = _adapter.getItem(position2) as MultipleItem<*>
                    val bean = item2.bean as StoreRandomBean.Data.ListBean
                    val intent= Intent(mContext, ProductDetailActivityNew::class.java)
                    val pkId: String = bean.pkId
                    intent.putExtra("pkId", pkId)
                    mContext.startActivity(intent)
                })

                helper.getView<TextView>(R.id.all).setOnClickListener{
                    if (listener!=null){
                        listener!!.onAllClick()
                    }
                }




            }

            10->{
                val mData=item.bean as StoreCategoryBean.Data.ListBean

                helper!!.setText(R.id.title,mData.categoryName)
                // With subcategories, the arrow is hidden and they fill a two-column grid. With a
                // null or empty child list, the grid's adapter is cleared and the arrow is shown
                // and wired to onCategoryClick. Both branches set the arrow and the grid
                // explicitly because a recycled holder may still carry the other branch's state.
                if(mData!!.child!=null && mData.child.size>0){
                    (helper.getView(R.id.more_arrow) as ImageView).visibility=View.GONE
                    val listView1= helper.getView(R.id.goods) as RecyclerView

                    val adapter= StoreDetailsCategoryRecyclerViewHeadItemAdapter()

                    listView1.layoutManager= GridLayoutManager(mContext,2)

                    listView1.adapter=adapter

                    // Subcategories are wrapped with type 10, the only type
                    // StoreDetailsCategoryRecyclerViewHeadItemAdapter binds.
                    for(i in mData.child.indices){
                        val bean= mData.child.get(i)
                        adapter.addData(MultipleItem(10,1,bean))
                    }

                    /**  子类 跳转*/
                    adapter.setOnItemClickListener(OnItemClickListener { _adapter, _, position ->
                        if (listener!=null){
                            listener!!.onCategoryItemClick(_adapter.getItem(position) as MultipleItem<*>,position);
                        }
                    })


                }else{
                    (helper.getView(R.id.goods) as RecyclerView).adapter=null
                    (helper.getView(R.id.more_arrow) as ImageView).visibility=View.VISIBLE
                    (helper.getView(R.id.more_arrow) as ImageView).setOnClickListener{
                        if (listener!=null){
                            listener!!.onCategoryClick(mData)
                        }
                    }
                }

            }

        }




    }

    fun setListener(listener: CategoryActionListener) {
        this.listener = listener
    }
}
