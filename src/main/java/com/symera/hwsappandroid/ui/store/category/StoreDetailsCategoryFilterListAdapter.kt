/*
 * Builds a store category filter screen from three kinds of rows: a search header (type 10), a
 * navigation row (type 8) with three sort tabs and a layout toggle, and a product list row (type 7
 * or 15) that hosts its own nested RecyclerView. convert sends each row to its binder by type. Tab
 * clicks report sort codes through SortListener and redraw the tab states, while the toggle
 * rebuilds the nested list as a two-column grid or a linear list. gridMode, listAdapter and
 * listRecyclerView are shared by these rows, so the toggle and addItems act only on the nested
 * adapter made by the latest list-row bind.
 */
package com.symera.hwsappandroid.ui.store.category

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.StoreDetailsNavBean
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean
import com.symera.hwsappandroid.ui.store.home.StoreDetailsHomeRecyclerViewNavigationAdapter
import adapter.helper.ViewHolderHelper
import org.json.JSONException

/**
 * Outer adapter for the filter page; searchContent is the text put into the search box on its
 * first bind.
 */
class StoreDetailsCategoryFilterListAdapter(
    private val searchContent: String
) :
    BaseMultiItemAdapter() {
    /**
     * Cached from the header row on each bind; only assigned in the shown code.
     */
    private var topView: View? = null

    //头部搜索框
    var topViewParent: LinearLayout? = null
        /**
         * Readable from outside but set only by bindHeader, so it stays null until the header row
         * has been bound.
         */
        private set
    private var searchText: EditText? = null
    private var clearView: ImageView? = null
    
    /**
     * Receives the sort codes this adapter sends: 1 and 2 for the first two tabs, 3 and 4 for the
     * third tab ("价格"). onSearch gets the box's full text.
     */
    interface SortListener {
        fun onSortChanged(sortType: Int)
        fun onSearch(searchText: String)
    }
    
    /**
     * Dereferenced with !! in every tab click path, so it must be set before the navigation row
     * can be tapped.
     */
    var listener: SortListener? = null

    interface OnFilterClickListener {
        fun onItemClick(position: Int)
        fun onTextClick(text: String)
    }

    /**
     * Resets every tab to unclicked and gives every tab the same price type: 0 when false, 4 when
     * true. The price branches follow it with applyNavSort, which then sets the price type for
     * each tab again.
     */
    private fun updatePriceTypes(isNewSelected: Boolean) {
        for (i in 0 until navigationAdapter!!.data.size) {
            val bean = navigationAdapter!!.data[i].bean as StoreDetailsNavBean
            bean.setClick(false)
            bean.setPriceType(if (!isNewSelected) 0 else 4)
        }
    }

    /**
     * Set by the TextWatcher on the first text change. It lets searchContent be written into the
     * box once, so later rebinds keep what the user typed.
     */
    private var textInitialized = false
    private fun bindHeader(holder: ViewHolderHelper?, item: MultipleItem<*>) {

        topView = holder!!.getView(R.id.top_view)
        topViewParent = holder.getView<View>(R.id.top_view_parent) as LinearLayout?
        searchText = holder.getView<View>(R.id.search_text) as EditText?
        clearView = holder.getView(R.id.clear)

        // Clearing goes through setText, so it also fires the watcher below.
        clearView!!.setOnClickListener { searchText!!.setText("") }

        searchText?.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (listener != null && v != null) {
                listener!!.onSearch(v.getText().toString())
            }
            // Returning false leaves the editor action unconsumed, so the default action handling
            // still runs after onSearch.
            false
        }

        // Added before the setText below, so the first fill with searchContent triggers
        // afterTextChanged and sets textInitialized to true.
        searchText!!.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                textInitialized = true
            }
        })
        // True after the first bind has run setText. Example: bind once and the box shows
        // searchContent; the user edits it, the row rebinds, and the edited text stays.
        if (!textInitialized) {
            (holder.getView<View>(R.id.search_text) as EditText).setText(searchContent)
        }
    }

    /**
     * Rebuilt on every navigation bind; the click handlers and both sort helpers read it with !!.
     */
    var navigationAdapter: StoreDetailsHomeRecyclerViewNavigationAdapter? = null
        private set
    /**
     * Replaced on every list-row bind and on every layout toggle; addItems appends to whichever
     * instance is current.
     */
    var listAdapter: StoreCategoryFilterListAdapter? = null
    var navParent: LinearLayout? = null
        private set
    /**
     * Picks the nested list's layout: true gives a two-column grid of type 8 items, false a linear
     * list of type 7 items.
     */
    var gridMode: Boolean? = false
    var listRecyclerView: RecyclerView? = null
        private set
    /**
     * Toggle state of the third tab: false means the next tap sends code 4, true means it sends
     * code 3.
     */
    var priceSorted: Boolean? = false

    private fun bindNavigation(holder: ViewHolderHelper?) {

        // Three columns, so the three tabs sit in a single row.
        val layoutManager = GridLayoutManager(
            context,
            3
        )
        navigationAdapter =
            StoreDetailsHomeRecyclerViewNavigationAdapter()
        val navRecyclerView: RecyclerView =
            holder!!.getView(R.id.recycler)
        navRecyclerView.layoutManager = layoutManager
        navRecyclerView.adapter = navigationAdapter
        navParent = holder.getView<View>(R.id.nav_parent) as LinearLayout?
        var display =
            holder.getView<ImageButton>(R.id.display)
        // The titles are matched again by string in the click handler, so the titles here and the
        // when branches below must agree.
        val navigationBean_1 = StoreDetailsNavBean("销量", true, 2)
        val navigationBean_2 = StoreDetailsNavBean("新品", false, 2)
        val navigationBean_3 = StoreDetailsNavBean("价格", false, 3)
        val navigationBeans = arrayOf(navigationBean_1, navigationBean_2, navigationBean_3)
        // Range 0..2 matches the three beans above.
        for (i in 0..2) {
            navigationAdapter!!.addData(
                MultipleItem(
                    7,
                    1,
                    navigationBeans[i]
                )
            )
        }
        navigationAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val item = adapter.getItem(position) as MultipleItem<*>
                val bean = item.bean as StoreDetailsNavBean
                // Three tap targets per tab: its text, which reports a sort and redraws the tab
                // states, and the up and down icons, which set the price direction directly.
                when (view.id) {
                    R.id.text -> {
                        when (bean.title) {
                            "销量" -> {
                                listener!!.onSortChanged(1)
                                updatePriceTypes(false)
                            }

                            "新品" -> {
                                listener!!.onSortChanged(2)
                                updatePriceTypes(false)
                            }

                            "价格" -> {
                                // Worked example: priceSorted starts false, so the first tap sends
                                // 4 and sets the third tab's price type to 4. The second tap sends
                                // 3 and sets it to 3. The third tap sends 4 again.
                                if (!priceSorted!!) {
                                    priceSorted = true
                                    listener!!.onSortChanged(4)
                                    updatePriceTypes(true)
                                    applyNavSort(bean, position, 4)
                                } else {
                                    priceSorted = false
                                    listener!!.onSortChanged(3)
                                    updatePriceTypes(true)
                                    applyNavSort(bean, position, 3)
                                }
                            }
                        }
                        // Redraws every tab after the reset above. The tapped tab is then marked
                        // clicked and redrawn on its own, so it ends up as the only highlighted
                        // tab.
                        navigationAdapter!!.notifyDataSetChanged()
                        bean.setClick(true)
                        navigationAdapter!!.notifyItemChanged(position)
                    }

                    R.id.up -> {
                        when (bean.title) {
                            "销量" -> listener!!.onSortChanged(1)
                            "新品" -> listener!!.onSortChanged(2)
                            "价格" -> listener!!.onSortChanged(3)
                        }
                        // Up always applies price type 3 to the third tab, whichever tab was
                        // tapped. Only the sort code sent depends on the title.
                        applyNavSort(bean, position, 3)
                    }

                    R.id.down -> {
                        when (bean.title) {
                            "销量" -> listener!!.onSortChanged(1)
                            "新品" -> listener!!.onSortChanged(2)
                            "价格" -> listener!!.onSortChanged(4)
                        }

                        // Mirror of the up branch, using code 4 for the price title and price type
                        // 4.
                        applyNavSort(bean, position, 4)
                    }
                }
            }
        })
        // Does nothing until the list row has been bound and listRecyclerView is set.
        display!!.setOnClickListener {
            //grid
            if (listRecyclerView != null) {
                // Both branches follow the same steps: read the current items, make a fresh child
                // adapter, swap the layout manager, re-add each bean under the type that fits the
                // new layout, then flip gridMode.
                if (!gridMode!!) {
                    display.setImageResource(R.mipmap.store_nav_display_hor)
                    // Read before listAdapter is replaced, because the new adapter starts empty.
                    val previousData: List<MultipleItem<*>> = listAdapter!!.data
                    listAdapter = StoreCategoryFilterListAdapter()
                    val gridLayoutManager = GridLayoutManager(
                        context,
                        2
                    )
                    listRecyclerView!!.layoutManager = gridLayoutManager
                    listRecyclerView!!.adapter = listAdapter
                    // Only the wrapper type changes, from 7 to 8. The product beans are carried
                    // over as they are.
                    for (i in previousData.indices) {
                        listAdapter!!.addData(
                            MultipleItem(
                                8,
                                1,
                                previousData[i].bean
                            )
                        )
                    }
                    gridMode = true
                } else {
                    display.setImageResource(R.mipmap.store_nav_display)
                    val previousData2: List<MultipleItem<*>> = listAdapter!!.data
                    listAdapter = StoreCategoryFilterListAdapter()
                    val gridLayoutManager2 = LinearLayoutManager(context)
                    listRecyclerView!!.layoutManager = gridLayoutManager2
                    listRecyclerView!!.adapter = listAdapter
                    // Converts back from grid cells (type 8) to list rows (type 7) with the same
                    // beans.
                    for (i in previousData2.indices) {
                        listAdapter!!.addData(
                            MultipleItem(
                                7,
                                1,
                                previousData2[i].bean
                            )
                        )
                    }
                    gridMode = false
                }
            }
        }
    }

    init {
        // Types 7 and 15 share one layout and are bound the same way in convert. The header also
        // registers R.id.back together with its layout.
        addItemTypeWithChildren(
            10, R.layout.store_category_filter_head, R.id.back
        )
        addItemType(8, R.layout.store_category_filter_navigation)
        addItemType(7, R.layout.store_category_filter_list)
        addItemType(
            15,
            R.layout.store_category_filter_list
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun applyNavSort(bean: StoreDetailsNavBean, position: Int, value: Int) {
        for (i in navigationAdapter!!.data.indices) {
            val iBean = navigationAdapter!!.data[i].bean as StoreDetailsNavBean
            iBean.setClick(false)
            iBean.setPriceType(if (iBean.title!! == "价格") value else 0)
        }
        bean.setClick(true)
        navigationAdapter!!.notifyDataSetChanged()
    }

    @Throws(JSONException::class)
    override fun convert(holder: ViewHolderHelper?, item: MultipleItem<*>?) {
        // Base binding runs first; the when below adds the binding for each row type.
        super.convert(holder, item)
        when (item!!.itemType) {
            // Item types other than 10, 8, 7 and 15 fall through with only the base binding.
            10 -> bindHeader(holder, item)
            8 -> bindNavigation(holder)
            // Every bind creates a new child adapter and repoints listRecyclerView, so rebinding
            // the row drops items added earlier through addItems and shows only item.beanList.
            7 -> if (gridMode!!) {
                val layoutManager = GridLayoutManager(
                    context,
                    2
                )
                listRecyclerView = holder!!.getView(R.id.list)
                listRecyclerView!!.layoutManager = layoutManager
                listAdapter = StoreCategoryFilterListAdapter()
                listRecyclerView!!.adapter = listAdapter
                // Unchecked cast: the list row's beanList must hold ListBean items.
                val list = item.beanList as List<StoreCategoryFilterBean.Data.ListBean>
                for (i in list.indices) {
                    val b =
                        list[i]
                    listAdapter!!.addData(
                        MultipleItem(
                            8,
                            1,
                            b
                        )
                    )
                }
            } else {
                val layoutManager =
                    LinearLayoutManager(context)
                listRecyclerView = holder!!.getView(R.id.list)
                listRecyclerView!!.layoutManager = layoutManager
                listAdapter = StoreCategoryFilterListAdapter()
                listRecyclerView!!.adapter = listAdapter
                val list = item.beanList as List<StoreCategoryFilterBean.Data.ListBean>
                for (i in list.indices) {
                    listAdapter!!.addData(
                        MultipleItem(
                            7,
                            1,
                            list[i]
                        )
                    )
                }
            }

            // Same handling as type 7, bean for bean.
            15 -> if (gridMode!!) {
                val layoutManager =
                    GridLayoutManager(
                        context,
                        2
                    )
                listRecyclerView = holder!!.getView(R.id.list)
                listRecyclerView!!.layoutManager = layoutManager
                listAdapter =
                    StoreCategoryFilterListAdapter()
                listRecyclerView!!.adapter = listAdapter
                val list = item.beanList as List<StoreCategoryFilterBean.Data.ListBean>
                for (i in list.indices) {
                    val b = list[i]
                    listAdapter!!.addData(
                        MultipleItem(
                            8,
                            1,
                            b
                        )
                    )
                }
            } else {
                val layoutManager =
                    LinearLayoutManager(context)
                listRecyclerView = holder!!.getView(R.id.list)
                listRecyclerView!!.layoutManager = layoutManager
                listAdapter = StoreCategoryFilterListAdapter()
                listRecyclerView!!.adapter = listAdapter
                val list = item.beanList as List<StoreCategoryFilterBean.Data.ListBean>
                for (i in list.indices) {
                    listAdapter!!.addData(
                        MultipleItem(
                            7,
                            1,
                            list[i]
                        )
                    )
                }
            }
        }
    }

    /**
     * Appends a further page to the current nested adapter. The wrapper type follows gridMode, so
     * new items match the layout on screen. It needs a list row to have been bound first, since
     * listAdapter is dereferenced with !!. An empty list adds nothing.
     */
    fun addItems(list: List<StoreCategoryFilterBean.Data.ListBean>) {
        for (i in list.indices) {
            val beanList =
                if (gridMode!!) MultipleItem(
                    8,
                    1,
                    list[i]
                ) else MultipleItem(7, 1, list[i])
            listAdapter!!.addData(beanList)
        }
    }

    companion object
}
