/*
 * Builds a store's home page from one multi-type adapter with three sections: a header (type 10),
 * a row of sort tabs (type 7) and a goods section (type 8). Binding the tab section creates a
 * nested tab adapter. Binding the goods section creates a nested adapter whose goods are shown as
 * list rows (7) or two-column grid cells (8). Tab taps report a sort code through
 * OnSortChangeListener and redraw the tab highlights. The display button rebuilds the goods
 * adapter in the other mode with the same beans, and addItems appends a page only once the goods
 * section has been bound.
 */
package com.symera.hwsappandroid.ui.adapter.store.home

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.o_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.StoreDetailsNavBean
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import com.symera.hwsappandroid.ui.ProductDetailActivityNew
import f4.c_2
import org.json.JSONException

class StoreDetailsHomeRecyclerViewAdapter() : BaseMultiItemAdapter(){

    /**
     * Direction of the next price sort: false makes the next price tap send 4 and flip to true,
     * and true makes it send 3 and flip back.
     */
    private var priceAscending: Boolean? = false
    /**
     * Read by setupList to choose the goods layout manager: 0 gives a vertical list and 1 a
     * two-column grid, while any other value leaves the manager unchanged.
     */
    private var layoutMode: Int? = 0
    /**
     * Picks goods item type 8 over 7. It is read with !!, so it must stay non-null.
     */
    private var gridMode: Boolean? =false
    companion object

    private var headerView: View? = null


    private var navigationAdapter:StoreDetailsHomeRecyclerViewNavigationAdapter?=null
    private var listAdapter:StoreDetailsHomeRecyclerViewListAdapter?=null

    private var filterParent:LinearLayout?=null
    private var navParent:LinearLayout?=null

    /**
     * Must be set before any tab text is tapped, since onNavigationItemClick calls it with !!.
     */
    private var listener: OnSortChangeListener? = null

    /**
     * 排序变化监听器
     */
    interface OnSortChangeListener {
        fun onSortChanged(sortType: Int)
    }

    /*陈列*/ private var listView: RecyclerView? =null


    /**
     * Opens the product page for a tapped goods entry, passing the bean's pkId under the key
     * "pkId"; the cast expects each goods item to hold a StoreGoodsBean.Data.ListBean.
     */
    private fun _jumpToDetails(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as MultipleItem<*>
        val bean = item.bean as StoreGoodsBean.Data.ListBean
        val intent = Intent(I, ProductDetailActivityNew::class.java)
        val pkId: String = bean.pkId
        intent.putExtra("pkId",pkId)
        I.startActivity(intent)
    }

    fun getHeaderView():View ?{
        return headerView
    }
    fun getFilterParent():LinearLayout?{
        return filterParent
    }
    fun getNavParent():LinearLayout?{
        return navParent
    }

    /**
     * Outer types 7 and 8 are the tab and goods sections, while the nested list adapter reuses the
     * same numbers for list rows and grid cells. The header registers child clicks on its back and
     * follow_parent views.
     */
    init {
        //添加头部布局
        addItemTypeWithChildClick(10,R.layout.store_home_list_head,R.id.back,R.id.follow_parent)
        g0(7,R.layout.store_home_list_navigation)
        g0(8,R.layout.store_home_list)
    }
    fun getGridMode():Boolean?{
        return gridMode
    }

    /*提供一些公开的方法*/

    fun setListener(listener: OnSortChangeListener?) {
        this.listener = listener
    }
    @Throws(JSONException::class)
    override fun convert(holder: c_2?, item: MultipleItem<*>?) {
        super.convert(holder, item)
        o_2.j(holder?.a())
        // Every type other than 7 and header type 10 goes to setupList, which expects a
        // StoreGoodsBean.Data bean. A null item throws.
        when(item!!.itemType){
            7 -> this.setupNavigation(holder)
            10 -> {}
            else -> this.setupList(holder,item)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun _resetNavigationSelection(
        selectedNavBean: StoreDetailsNavBean,
        selectedPosition: Int,
        priceType: Int
    ) {
        // 首先清除所有选中状态
        for (i in navigationAdapter!!.r().indices) {
            // The price tab keeps the chosen direction and every other tab is reset to 0, so only
            // the price tab can show a highlighted arrow.
            val navBean = (navigationAdapter!!.r()[i] as MultipleItem<StoreDetailsNavBean>).bean
            navBean.isClick = false
            if(navBean.title!! == "价格"){
                navBean.priceType=priceType
            }else{
                navBean.priceType=0
            }
        }

        // 通知所有项目更新
        navigationAdapter!!.notifyDataSetChanged()

        // 设置当前选中项并通知 UI 更新
        selectedNavBean.isClick = true
        navigationAdapter!!.notifyItemChanged(selectedPosition)
    }

    /**
     * Clears every tab's highlight and sets all price states to 0 for a sales or newness sort, or
     * to 4 for a price sort, which _resetNavigationSelection then overwrites tab by tab.
     */
    private fun resetPriceTypes(sortByPrice: Boolean) {
        val items = navigationAdapter!!.r()
        for (item in items) {
            val navBean = (item as MultipleItem<StoreDetailsNavBean>).bean
            navBean.isClick = false
            navBean.priceType = if (!sortByPrice) 0 else 4
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupNavigation(holder: c_2?) {
        // 设置导航视图
        navigationAdapter = StoreDetailsHomeRecyclerViewNavigationAdapter()
        // The tab adapter and its three tabs are rebuilt on each bind of this section, so the
        // first tab, sales, is selected again and earlier choices are lost; three columns put the
        // three tabs on one row.
        val recyclerView = holder!!.b<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = GridLayoutManager(I, 3)
        recyclerView.adapter = navigationAdapter


        navParent=holder.b<LinearLayout>(R.id.nav_parent)
        // 获取 UI 元素引用
        val displayButton = holder.b<ImageButton>(R.id.display)

        // 创建导航选项数据
        val salesNav = StoreDetailsNavBean("销量", false, 2)
        val newNav = StoreDetailsNavBean("新品", false, 2)
        val priceNav = StoreDetailsNavBean("价格", false, 3)
        val navList = arrayOf(salesNav, newNav, priceNav)

        // 初始化显示模式
        val navLayoutMode = if (gridMode!!) 8 else 7
        for (i in navList.indices) {
            if (i == 0) {
                navList[i].isClick = true // 默认选中第一项
            }
            navigationAdapter!!.e(MultipleItem(navLayoutMode, 1, navList[i]))
        }

        // 设置导航项点击监听
        navigationAdapter!!.a0 { adapter, view, position ->
            onNavigationItemClick(adapter, view, position)
        }

        // 设置展示模式切换监听
        displayButton.setOnClickListener {
            onDisplayToggle(displayButton)
        }
    }

    /**
     * 处理导航项点击事件
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onNavigationItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only taps on the text view change the sort; taps on the arrows do nothing. Example with
        // priceAscending false: the first price tap sends 4 and marks the price tab 4, the next
        // sends 3, and so on alternately, while sales sends 1 and newness 2, both with price
        // states 0.
        val item = adapter.getItem(position) as MultipleItem<StoreDetailsNavBean>
        val navBean = item.bean
        if (view.id == R.id.text){
            // 处理点击逻辑
            when(navBean.title){
                "销量" ->{
                    this.listener!!.onSortChanged(1)
                    this.resetPriceTypes(false)
                }
                "新品" ->{
                    this.listener!!.onSortChanged(2)
                    this.resetPriceTypes(false)
                }
                "价格" ->{
                    val nextPriceType: Int
                    if (!this.priceAscending!!){
                        this.priceAscending=true
                        nextPriceType=4
                    }else{
                        this.priceAscending=false
                        nextPriceType=3
                    }
                    this.listener!!.onSortChanged(nextPriceType)
                    this.resetPriceTypes(true)
                    this._resetNavigationSelection(navBean,position,nextPriceType)
                }
            }

            // 通知所有项目更新
            navigationAdapter!!.notifyDataSetChanged()

            // 设置当前项为选中状态
            navBean.isClick = true
            navigationAdapter!!.notifyItemChanged(position)
        }
    }

    /**
     * 处理展示模式切换
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onDisplayToggle(displayButton: ImageButton) {
        // Does nothing until setupList has bound the goods section and set listView.
        if (listView == null) return
        if (!gridMode!!) {
            // 切换到网格模式
            displayButton.setImageResource(R.mipmap.store_nav_display_hor)
            // The result of r() on the old adapter is cast to goods items before that adapter is
            // replaced. Its beans are rewrapped as type 8 for the new grid adapter, and layoutMode
            // 1 makes a later rebind keep the grid.
            val items = listAdapter!!.r()  // 需要获取泛型列表
            val itemList = items as ArrayList<MultipleItem<StoreGoodsBean.Data.ListBean>>

            listAdapter = StoreDetailsHomeRecyclerViewListAdapter()
            listView!!.layoutManager = GridLayoutManager(I, 2)
            layoutMode = 1
            listView!!.adapter = listAdapter
            listAdapter!!.d0 { adapter, view, position -> _jumpToDetails(adapter,view,position) }

            // 重新填充数据
            for (i in itemList.indices) {
                listAdapter!!.e(MultipleItem(8, 1, itemList[i].bean as Any?))
            }
            gridMode = true
        } else {
            // 切换到列表模式
            displayButton.setImageResource(R.mipmap.store_nav_display)

            // The same rebuild in reverse: the beans become type 7 rows in a vertical list, and
            // layoutMode 0 is kept for later rebinds.
            val items = listAdapter!!.r()  // 需要获取泛型列表
            val itemList = items as ArrayList<MultipleItem<StoreGoodsBean.Data.ListBean>>


            listAdapter = StoreDetailsHomeRecyclerViewListAdapter()
            listView!!.layoutManager = LinearLayoutManager(I)
            layoutMode = 0
            listView!!.adapter = listAdapter
            listAdapter!!.d0 { adapter, view, position -> _jumpToDetails(adapter,view,position) }

            // 重新填充数据
            for (i in itemList.indices) {
                listAdapter!!.e(MultipleItem(7, 1, itemList[i].bean as Any?))
            }
            gridMode = false
        }
    }

    private fun setupList(holder: c_2?,item: MultipleItem<*>) {
        // The section's bean is a whole page, and each entry of its list becomes one goods item,
        // typed 8 in grid mode and 7 otherwise, so an empty list leaves the section empty.
        val bean = item.bean as StoreGoodsBean.Data
        listView=holder!!.b<RecyclerView>(R.id.list)
        when(layoutMode){
            0->{
                listView!!.layoutManager=LinearLayoutManager(I)
            }
            1->{
                listView!!.layoutManager=GridLayoutManager(I,2)
            }
        }
        listAdapter=StoreDetailsHomeRecyclerViewListAdapter()
        listView!!.adapter=listAdapter
        val itemType: Int =if (gridMode!!) 8 else 7
        for (i in bean.list.indices){
            listAdapter!!.e(MultipleItem(itemType,1,bean.list[i]))
        }
        listAdapter!!.d0 {
                adapter, view, position ->
            _jumpToDetails(adapter,view,position)
        }
    }


    /**
     * Appends a further page in the current mode. Before setupList has run, listAdapter is null
     * and the ?. calls skip every entry, so those goods are dropped.
     */
    fun addItems(multipleItem: StoreGoodsBean.Data){
        for (i in multipleItem.list.indices){
            if (gridMode!!){
                listAdapter?.e(MultipleItem(8,1,multipleItem.list[i]))
            }else{
                listAdapter?.e(MultipleItem(7,1,multipleItem.list[i]))
            }
        }
    }
}
