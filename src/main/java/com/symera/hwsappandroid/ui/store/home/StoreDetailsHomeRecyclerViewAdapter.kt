/*
 * Builds a store home page list from three row types: a header whose views are kept for callers, a
 * row holding a three-column sort bar, and a row holding a nested goods list. Binding the sort row
 * creates a fresh navigation adapter and sends sort clicks to the listener given to
 * setNavListener. Binding a goods row creates a fresh goods adapter and fills it from that row's
 * data. The shared flags gridMode and layoutType pick the nested item type and layout manager, and
 * onDisplayToggle flips both by rebuilding the goods adapter. appendGoods adds later pages to
 * whichever goods adapter is current.
 */
package com.symera.hwsappandroid.ui.store.home

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.StoreDetailsNavBean
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import com.symera.hwsappandroid.ui.ProductDetailActivityNew
import com.symera.hwsappandroid.ui.store.category.StoreCategoryFilterListAdapter
import org.json.JSONException
import adapter.helper.ViewHolderHelper

/**
 * 店铺主页 RecyclerView adapter
 */
class StoreDetailsHomeRecyclerViewAdapter : BaseMultiItemAdapter() {

    /**
     * Receives a sort code: 1 for 销量, 2 for 新品, and 4 or 3 for alternating 价格 clicks.
     */
    interface OnNavSelectedListener {
        fun onSelected(position: Int)
    }

    companion object

    /**
     * Both nested adapters are replaced each time their row is bound, so these fields hold only
     * the latest one; appendGoods and onDisplayToggle act on filterListAdapter.
     */
    private var navAdapter: StoreDetailsHomeRecyclerViewNavigationAdapter? = null
    private var filterListAdapter: StoreCategoryFilterListAdapter? = null

    private var navListener: OnNavSelectedListener? = null
    /**
     * Set when a goods row is bound; until then onDisplayToggle does nothing.
     */
    private var goodsRecyclerView: RecyclerView? = null
    /**
     * headView and followParent come from the type 10 row and navParent from the type 7 row; each
     * stays null until that row has been bound.
     */
    private var headView: View? = null
    private var followParent: LinearLayout? = null
    private var navParent: LinearLayout? = null

    /** 价格排序切换状态 */
    private var priceToggled: Boolean? = false
    /** 0=线, 1=网格 */
    private var layoutType: Int? = 0
    /** 商品项类型: 7=列表, 8=网格 */
    private var gridMode: Boolean? = false

    /**
     * Type 10 is the header and type 8 the goods list; convert binds type 10 as the header and
     * every type except 7 and 10 as the goods list.
     */
    init {
        addItemTypeWithChildren(10, R.layout.store_home_list_head,
            R.id.back, R.id.follow_parent)
        addItemType(7, R.layout.store_home_list_navigation)
        addItemType(8, R.layout.store_home_list)
    }

    /**
     * Must be set before any sort item is clicked, because the click handler dereferences
     * navListener with !! and a null listener throws.
     */
    fun setNavListener(listener: OnNavSelectedListener?) {
        this.navListener = listener
    }

    @Throws(JSONException::class)
    override fun convert(holder: ViewHolderHelper?, item: MultipleItem<*>?) {
        super.convert(holder, item)
        LogUtils.d(holder?.position)
        // item is dereferenced with !!, so a null item throws before any binding.
        when (item!!.itemType) {
            7 -> bindNavHeader(holder)
            10 -> {
                headView = holder!!.getView(R.id.top_view)
                followParent = holder.getView(R.id.top_view_parent)
            }
            else -> bindGoodsList(holder, item)
        }
    }

    /** 绑定导航栏 */
    @SuppressLint("NotifyDataSetChanged")
    private fun bindNavHeader(holder: ViewHolderHelper?) {
        // A new navigation adapter is made on every bind, so selection state on the previous
        // adapter is dropped and the first item is selected again.
        navAdapter = StoreDetailsHomeRecyclerViewNavigationAdapter()
        holder!!.getView<RecyclerView>(R.id.recycler).apply {
            layoutManager = GridLayoutManager(this@StoreDetailsHomeRecyclerViewAdapter.context, 3)
            adapter = navAdapter
        }
        navParent = holder.getView(R.id.nav_parent)

        val displayBtn: View = holder.getView(R.id.display)
        val items = arrayOf(
            StoreDetailsNavBean("销量", false, 2),
            StoreDetailsNavBean("新品", false, 2),
            StoreDetailsNavBean("价格", false, 3)
        )
        // Nav items take the same 7/8 type as the goods rows, chosen from gridMode at bind time.
        val navType = if (gridMode!!) 8 else 7
        items.forEachIndexed { index, bean ->
            if (index == 0) bean.isClick = true
            navAdapter!!.addData(MultipleItem(navType, 1, bean))
        }
        // The bean is cast for every child tap, but only taps on the text child go on to change
        // the sort.
        navAdapter!!.setOnItemChildClickListener { adapter, view, i ->
            @Suppress("UNCHECKED_CAST")
            val bean = adapter.getItem(i) as MultipleItem<Any>
            val nav = bean.bean as StoreDetailsNavBean
            if (view.id != R.id.text) return@setOnItemChildClickListener
            when (nav.title) {
                "销量" -> { navListener!!.onSelected(1); resetNavState(false) }
                "新品" -> { navListener!!.onSelected(2); resetNavState(false) }
                "价格" -> {
                    // priceToggled flips on each 价格 click: the first click sends 4 and sets it
                    // true, the next sends 3 and sets it false, and so on.
                    navListener!!.onSelected(if (!priceToggled!!) { priceToggled = true; 4 } else { priceToggled = false; 3 })
                    // resetNavState(true) clears every selection, then updateNavSelection keeps
                    // the new code only on the 价格 item; e.g. after a first click 价格 has priceType
                    // 4 and the other two items have 0.
                    resetNavState(true)
                    updateNavSelection(nav, i, if (priceToggled!!) 4 else 3)
                }
            }
            // After the full refresh the clicked item is marked and redrawn, so only it shows as
            // selected.
            navAdapter!!.notifyDataSetChanged()
            nav.isClick = true
            navAdapter!!.notifyItemChanged(i)
        }

        displayBtn.setOnClickListener { onDisplayToggle(displayBtn) }
    }

    /** 重置所有导航项选中状态 */
    private fun resetNavState(keepPrice: Boolean) {
        // Clears every item's selection; with keepPrice true every priceType becomes 4, otherwise
        // 0, so 销量 and 新品 clicks remove the price arrow highlight.
        val size = navAdapter!!.data.size
        for (i in 0 until size) {
            val item = navAdapter!!.data[i] as MultipleItem<*>
            val b = item.bean as StoreDetailsNavBean
            b.isClick = false
            b.priceType = if (!keepPrice) 0 else 4
        }
    }

    /** 只有价格项保留排序状态，然后选中当前项 */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateNavSelection(bean: StoreDetailsNavBean, position: Int, priceType: Int) {
        val size = navAdapter!!.data.size
        for (i in 0 until size) {
            val item = navAdapter!!.data[i] as MultipleItem<*>
            val b = item.bean as StoreDetailsNavBean
            b.isClick = false
            // Items are matched by the literal 价格 title and a null title throws, so renaming that
            // item in bindNavHeader needs the same change here.
            b.priceType = if (b.title!! == "价格") priceType else 0
        }
        navAdapter!!.notifyDataSetChanged()
        bean.isClick = true
        navAdapter!!.notifyItemChanged(position)
    }

    /** 绑定商品列表 */
    private fun bindGoodsList(holder: ViewHolderHelper?, item: MultipleItem<*>) {
        val data = item.bean as StoreGoodsBean.Data
        goodsRecyclerView = holder!!.getView(R.id.list)

        // layoutType 0 gives a single column and 1 a two-column grid; any other value leaves the
        // current layout manager in place.
        when (layoutType) {
            0 -> goodsRecyclerView!!.layoutManager = LinearLayoutManager(context)
            1 -> goodsRecyclerView!!.layoutManager = GridLayoutManager(context, 2)
        }

        // The new adapter holds only this row's data.list, so items that appendGoods added to the
        // previous adapter are not carried over.
        filterListAdapter = StoreCategoryFilterListAdapter()
        goodsRecyclerView!!.adapter = filterListAdapter

        val itemType = if (gridMode!!) 8 else 7
        for (element in data.list) {
            filterListAdapter!!.addData(MultipleItem(itemType, 1, element))
        }

        // Tapping a goods row opens the product page with the row's pkId as the extra.
        filterListAdapter!!.setOnItemClickListener { adapter, view, i ->
            @Suppress("UNCHECKED_CAST")
            val row = adapter.getItem(i) as MultipleItem<StoreCategoryFilterBean.Data.ListBean>
            val goods = row.bean
            val intent = Intent(context, ProductDetailActivityNew::class.java)
            intent.putExtra("pkId", goods.pkId)
            context.startActivity(intent)
        }
    }

    /** 切换列表/网格显示 */
    private fun onDisplayToggle(displayBtn: View) {
        // Does nothing until a goods row has been bound.
        if (goodsRecyclerView == null) return
        val btnView = (displayBtn as ImageButton)
        if (!gridMode!!) {
            btnView.setImageResource(R.mipmap.store_nav_display_hor)
            // Each item carries its own type, so switching layouts means building a new adapter
            // and rewrapping every bean as type 8 for the grid.
            @Suppress("UNCHECKED_CAST")
            val copy = filterListAdapter!!.data
                as ArrayList<MultipleItem<StoreCategoryFilterBean.Data.ListBean>>
            filterListAdapter = StoreCategoryFilterListAdapter()
            goodsRecyclerView!!.layoutManager = GridLayoutManager(context, 2)
            layoutType = 1
            goodsRecyclerView!!.adapter = filterListAdapter
            copy.forEach { b -> filterListAdapter!!.addData(MultipleItem(8, 1, b.bean)) }
            gridMode = true
        } else {
            btnView.setImageResource(R.mipmap.store_nav_display)
            @Suppress("UNCHECKED_CAST")
            val copy = filterListAdapter!!.data
                as ArrayList<MultipleItem<StoreCategoryFilterBean.Data.ListBean>>
            // The reverse path rewraps each bean as type 7 in a single column and resets
            // layoutType to 0, so later binds use the same layout.
            filterListAdapter = StoreCategoryFilterListAdapter()
            goodsRecyclerView!!.layoutManager = LinearLayoutManager(context)
            layoutType = 0
            goodsRecyclerView!!.adapter = filterListAdapter
            copy.forEach { b -> filterListAdapter!!.addData(MultipleItem(7, 1, b.bean)) }
            gridMode = false
        }
    }

    /**
     * Adds one more page of goods to the current goods adapter using the current item type; before
     * any goods row is bound the adapter is null and nothing is added.
     */
    fun appendGoods(multipleItem: StoreGoodsBean.Data) {
        multipleItem.list.forEach { b ->
            if (gridMode!!) filterListAdapter?.addData(MultipleItem(8, 1, b))
            else filterListAdapter?.addData(MultipleItem(7, 1, b))
        }
    }

    fun isGridMode(): Boolean? = gridMode

    fun getHeadView() = headView
    fun getFollowParent() = followParent
    fun getNavParent() = navParent
}
