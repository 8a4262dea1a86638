/*
 * Lists a shop's goods, either for one category or as a shop-wide name search, in a switchable
 * one-column or two-column list with three sort tabs and paged load-more. onCreate reads the
 * intent extras and builds the views, then picks mode 1 (a JSONObject category request) when a
 * categoryId is present or mode 2 (a RequestParams shop-goods request) otherwise; refreshList
 * later routes requests by the same rule, and a search forces mode 2. Results arrive through the
 * view model's two LiveData streams into filterObserver and goodsObserver, which replace the
 * adapter data when pageNum is 1 and append otherwise. Sort taps and searches reset pageNum to 1
 * before requesting, load-more increments it, and an empty later page steps it back. The loading
 * dialog is shared: it is created lazily per request and cleared in onDismiss.
 */
package com.symera.hwsappandroid.ui.store.category

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivityStoreDetailCategoryFilter2Binding
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.StoreDetailsNavBean
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import com.symera.hwsappandroid.ui.store.home.StoreDetailsHomeRecyclerViewNavigationAdapter
import com.symera.hwsappandroid.util.DensityUtil2
import com.symera.hwsappandroid.util.FocusWatcher
import com.symera.hwsappandroid.viewmodel.store.StoreCategoryFilterModel

import com.loopj.android.http.RequestParams

import loading.LoadingDialog

import org.json.JSONObject

class StoreDetailCategoryFilterActivity2 : BaseActivity(), DialogInterface.OnDismissListener {

    /**
     * Starts at 0 and is set in onCreate: 1 sends category requests, 2 sends shop-goods requests.
     * The layout toggle also reads it to pick item types, and while it is 0 the toggle does
     * nothing.
     */
    private var mode = 0
    /**
     * False means a one-column LinearLayoutManager. Both observers read it, so pages loaded later
     * get item types that match the layout currently shown.
     */
    private var gridLayout = false
    /**
     * Alternates on each tap of the "价格" tab text: the first tap sends order 4, the next order 3,
     * and so on. The up and down arrows leave it unchanged.
     */
    private var priceSorted = false
    private var listAdapter: StoreCategoryFilterListAdapter2? = null
    private var navAdapter: StoreDetailsHomeRecyclerViewNavigationAdapter? = null
    private var binding: ActivityStoreDetailCategoryFilter2Binding? = null
    private var categoryId: String? = null   //分类id
    private var shopId: String? = null   //店铺id
    private var categoryName: String? = null
    /**
     * Sent only by requestCategoryGoods. The search box sets it together with categoryName.
     */
    private var goodsName: String? = ""
    private var isOwn: Boolean? = false
    private var defaultSpacing: Int? = 0
    private var itemSpacing: Int? = defaultSpacing

    //排序类型(1:销量，2新品，3价格，4倒序）
    private var order: Int? = 1
    /**
     * A 1-based page index. The observers treat 1 as "replace the list" and any other value as
     * "append a page".
     */
    private var pageNum: Int? = 1
    private var viewModel: StoreCategoryFilterModel? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Handles category-mode results. For a later page it stops the load-more footer and appends
     * items tagged 15 (list) or 11 (grid). If that page is empty, it steps pageNum back; for
     * example, an empty page 3 leaves pageNum at 2, so the next load-more asks for page 3 again. A
     * null bean on page 1 changes nothing, but the dialog is still dismissed.
     */
    private val filterObserver = Observer<StoreCategoryFilterBean> { listBean ->
        loadingDialog?.dismiss()
        if (pageNum != 1) {
            binding!!.swipeToRefresh.finishLoadMore()
            if (listBean != null && listBean.data != null
                && listBean.data.list != null
                && listBean.data.list.size > 0
            ) {
                if (!gridLayout) {
                    for (i in listBean.data.list.indices) {
                        listBean.data.list[i].itemType = 15
                    }
                } else {
                    for (i in listBean.data.list.indices) {
                        listBean.data.list[i].itemType = 11
                    }
                }
                listAdapter?.addData(listBean.data.list)
            } else {
                pageNum = pageNum!! - 1
            }
        } else {
            if (listBean != null) {
                if (listBean.data != null && listBean.data.list != null && listBean.data.list.size > 0) {
                    // Load-more stays enabled only when the first page returned items, so an empty
                    // result cannot start paging.
                    binding!!.swipeToRefresh.setEnableLoadMore(true)
                    if (!gridLayout) {
                        for (i in listBean.data.list.indices) {
                            listBean.data.list[i].itemType = 15
                        }
                    } else {
                        for (i in listBean.data.list.indices) {
                            listBean.data.list[i].itemType = 11
                        }
                    }
                } else {
                    binding!!.swipeToRefresh.setEnableLoadMore(false)
                }
                // Runs even when the first page is empty, so an empty result replaces the old rows
                // and the adapter's empty view can show.
                listAdapter?.setList(listBean.data?.list)
            }
        }
    }

    /**
     * Mirrors filterObserver for shop-goods results, but tags items 7 (list) or 8 (grid). These
     * values must match the ones the layout toggle assigns in mode 2.
     */
    private val goodsObserver = Observer<StoreGoodsBean> { listBean ->
        loadingDialog?.dismiss()
        if (pageNum != 1) {
            binding!!.swipeToRefresh.finishLoadMore()
            if (listBean != null && listBean.data != null
                && listBean.data.list != null
                && listBean.data.list.size > 0
            ) {
                if (!gridLayout) {
                    for (i in listBean.data.list.indices) {
                        listBean.data.list[i].itemType = 7
                    }
                } else {
                    for (i in listBean.data.list.indices) {
                        listBean.data.list[i].itemType = 8
                    }
                }
                listAdapter?.addData(listBean.data.list)
            } else {
                pageNum = pageNum!! - 1
            }
        } else {
            if (listBean != null) {
                if (listBean.data != null
                    && listBean.data.list != null
                    && listBean.data.list.size > 0
                ) {
                    binding!!.swipeToRefresh.setEnableLoadMore(true)
                    if (!gridLayout) {
                        for (i in listBean.data.list.indices) {
                            listBean.data.list[i].itemType = 7
                        }
                    } else {
                        for (i in listBean.data.list.indices) {
                            listBean.data.list[i].itemType = 8
                        }
                    }
                } else {
                    binding!!.swipeToRefresh.setEnableLoadMore(false)
                }
                listAdapter?.setList(listBean.data?.list)
            }
        }
    }

    private val filterItemListener: StoreDetailsCategoryFilterListAdapter.OnFilterClickListener =
        object : StoreDetailsCategoryFilterListAdapter.OnFilterClickListener {
            override fun onItemClick(position: Int) {}

            override fun onTextClick(text: String) {}
        }

    /**
     * Creates a dialog only when none is held. onDismiss nulls the field, so each request after a
     * dismissal shows a new dialog instead of reusing a closed one.
     */
    private fun ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this, "", true, false, null)
            loadingDialog?.setOnDismissListener(this)
        }
    }

    /**
     * The binding must be inflated before initViews, which reads it. The view model is attached
     * before the first request is sent. The observers are registered after that request, and
     * LiveData still delivers the latest value to a new observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        itemSpacing = DensityUtil2.dip2px(activityContext, 40f)
        binding = ActivityStoreDetailCategoryFilter2Binding.inflate(layoutInflater)
        categoryId = intent.getStringExtra("categoryId")
        shopId = intent.getStringExtra("shopId")
        isOwn = intent.getBooleanExtra("isOwn", false)
        categoryName = intent.getStringExtra("categoryName")
        setContentView(binding!!.root)
        setStatusBarColorRes(R.color.white)
        initViews()
        this.viewModel = ViewModelProvider(this).get(
            StoreCategoryFilterModel::class.java
        )
        viewModel!!.onActivityAttached(this)
        // Pull-to-refresh is disabled, so new data comes only from load-more, sort taps and
        // searches.
        binding!!.swipeToRefresh.setEnableRefresh(false)
        binding!!.swipeToRefresh.setEnableAutoLoadMore(true)
        // Spins the footer icon, advances the page and requests it. refreshList picks the request
        // type, so paging follows whichever mode is current.
        binding!!.swipeToRefresh.setOnLoadMoreListener {
            val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.anim_circle_rotate)
            animation.interpolator = LinearInterpolator()
            val refreshFooter = binding!!.swipeToRefresh.refreshFooter
            refreshFooter!!.view.findViewById<View>(R.id.icon).startAnimation(animation)
            pageNum = pageNum?.plus(1)
            refreshList()
        }
        // An absent or empty categoryId means no category filter, so the shop-goods request is
        // used from the start.
        if (categoryId == null || categoryId!!.isEmpty()) {
            mode = 2
            requestGoodsPage()
        } else {
            mode = 1
            requestCategoryGoods()
        }
        viewModel!!.getCategoryFilter().observe(this, filterObserver)
        viewModel!!.getGoods().observe(this, goodsObserver)
        //返回按钮
        if (binding != null) {
            val backLayout = binding!!.back
            if (backLayout != null) {
                backLayout.setOnClickListener { v: View? -> finish() }
            }
        }
    }

    private fun initViews() {
        initListView()
        setupNavigation()
        bindListeners()
    }

    /**
     * The list starts as a LinearLayoutManager, which matches the initial gridLayout value of
     * false. The empty view is shown whenever the adapter holds no items.
     */
    private fun initListView() {

        //列表
        val mAdapter = StoreCategoryFilterListAdapter2()
        val emptyView =
            LayoutInflater.from(this).inflate(R.layout.layout_empty_store_detail, null)
        mAdapter.setEmptyView(emptyView)
        listAdapter = mAdapter
        if (binding != null) {
            val recyclerView = binding!!.recycler
            if (recyclerView != null) {
                recyclerView.adapter = mAdapter
                recyclerView.layoutManager = LinearLayoutManager(activityContext)
            }
        }
    }

    /**
     * Every value is sent as a form string. categoryName supplies goodsName, so opening the screen
     * without a categoryId but with a categoryName extra searches the shop by that name. A null or
     * empty name sends "". The page size is fixed at 10.
     */
    private fun requestGoodsPage() {
        ensureLoadingDialog()

        val params = RequestParams()
        params.put("pageNum", pageNum.toString())
        params.put("pageSize", "10")
        params.put("shopId", shopId)
        params.put("order", order.toString())
        params.put(
            "goodsName",
            if (categoryName.isNullOrEmpty()) "" else categoryName.toString()
        )
        viewModel!!.loadShopGoods(params)
    }

    /**
     * Values keep their JSON types: order is a number, isOwn a boolean, pageNum and pageSize
     * strings. With org.json, putting a null value removes that key, so a null shopId is left out
     * of the body.
     */
    private fun requestCategoryGoods() {
        ensureLoadingDialog()
        val params = JSONObject()
        params.put("categoryId", categoryId)
        params.put("isOwn", isOwn)
        params.put("shopId", shopId)
        params.put("order", order)
        params.put("pageNum", pageNum.toString())
        params.put("pageSize", "10")
        params.put("goodsName", goodsName)

        viewModel!!.loadFilteredGoods(params)
    }

    private fun refreshList() {
        // Mode 2 takes priority over categoryId. Once a search sets mode 2, this screen never
        // sends the category request again.
        if (categoryId == null || categoryId!!.isEmpty() || mode == 2) {
            requestGoodsPage()
        } else {
            requestCategoryGoods()
        }
    }


    /**
     * Clears every tab's selection and gives the "价格" tab the passed direction (3 or 4) while
     * resetting the others to 0. It then marks the tapped bean as selected and redraws all tabs.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateNavSelection(bean: StoreDetailsNavBean, position: Int, priceType: Int) {
        // Only the price tab keeps a sort direction, the others are reset
        for (i in 0 until navAdapter!!.data.size) {
            val item = (navAdapter!!.data[i] as MultipleItem<Any?>).bean as StoreDetailsNavBean
            item.isClick = false
            item.priceType = if (item.title!! == "价格") priceType else 0
        }
        bean.isClick = true
        navAdapter!!.notifyDataSetChanged()
    }

    /**
     * Clears every tab's selection and sets priceType on every tab, not only the price tab. In the
     * price branch, updateNavSelection runs right after it and sets the non-price tabs back to 0.
     */
    private fun updatePriceTypes(priceSelected: Boolean) {
        for (i in 0 until navAdapter!!.data.size) {
            val bean = (navAdapter!!.data[i] as MultipleItem<Any?>).bean as StoreDetailsNavBean
            bean.isClick = false
            bean.priceType = if (priceSelected) 4 else 0
        }
    }



    /**
     * The clear button only empties the text and sends no request. Any editor action, whatever
     * actionId it has, starts a search.
     */
    private fun bindListeners() {
        val clearButton = binding?.clear
        clearButton?.setOnClickListener {
            binding?.searchText?.setText("")
        }

        binding?.searchText?.setOnEditorActionListener { textview, actionId, event ->
            if (textview != null) {
                // An empty box stores "", which asks for the unfiltered shop list on page 1.
                goodsName = if ((textview?.text?.length ?: 0) == 0) {
                    ""
                } else {
                    textview?.text.toString()
                }

                categoryName = if ((textview?.text?.length ?: 0) == 0) {
                    ""
                } else {
                    textview?.text.toString()
                }

                // A search always restarts at page 1 in shop-goods mode, even on a screen opened
                // for a category.
                pageNum = 1
                mode = 2

                refreshList()

                FocusWatcher.KeyboardHelper.hideKeyboard(this@StoreDetailCategoryFilterActivity2)
            }

            // Returning false leaves the editor's default action handling in place.
            false
        }
    }

    /**
     * Three spans fit the three sort tabs on a single row. The tab titles double as keys: the
     * click handling below matches on them, and updateNavSelection matches on "价格".
     */
    private fun setupNavigation() {
        val layout = GridLayoutManager(activityContext, 3)
        navAdapter = StoreDetailsHomeRecyclerViewNavigationAdapter()
        binding?.recyclerSort?.layoutManager = layout
        binding?.recyclerSort?.adapter = navAdapter
        val layoutButton = binding?.display
        val navItems = arrayOf(
            StoreDetailsNavBean("销量", true, 2),
            StoreDetailsNavBean("新品", false, 2),
            StoreDetailsNavBean("价格", false, 3)
        )
        for (item in navItems) {
            navAdapter!!.addData(MultipleItem(7, 1, item))
        }
        navAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Every tab item is assumed to wrap a StoreDetailsNavBean, as added above.
                val bean = (adapter.getItem(position) as MultipleItem<Any>).bean as StoreDetailsNavBean


                when (view.id) {
                    // Up arrow: sales and new map to orders 1 and 2, and price maps to 3. The
                    // price tab is then shown with direction 3.
                    R.id.up -> {

                        when (bean.title) {
                            "销量" -> {
                                order = 1
                                pageNum = 1
                                refreshList()
                            }
                            "新品" -> {
                                order = 2
                                pageNum = 1
                                refreshList()
                            }
                            "价格" -> {
                                order = 3

                                pageNum = 1
                                refreshList()
                            }

                        }

                        updateNavSelection(bean, position, 3)
                    }
                    // Down arrow: identical to the up arrow except that price uses order 4 and
                    // direction 4.
                    R.id.down -> {
                        when (bean.title) {
                            "销量" -> {
                                order = 1

                                pageNum = 1
                                refreshList()
                            }
                            "新品" -> {
                                order = 2

                                pageNum = 1
                                refreshList()
                            }
                            "价格" -> {
                                order = 4

                                pageNum = 1
                                refreshList()
                            }

                        }
                        updateNavSelection(bean, position, 4)
                    }
                    // Tapping a tab's text: sales and new reset every priceType to 0. Price
                    // alternates between order 4 and order 3 according to priceSorted.
                    R.id.text -> {
                        when (bean.title) {
                            "销量" -> {
                                order = 1

                                pageNum = 1
                                refreshList()
                                updatePriceTypes(false)
                            }
                            "新品" -> {
                                order = 2

                                pageNum = 1
                                refreshList()
                                updatePriceTypes(false)
                            }
                            "价格" -> {
                                if (!priceSorted) {
                                    priceSorted = true
                                    order = 4

                                    pageNum = 1
                                    refreshList()

                                    updatePriceTypes(true)
                                    updateNavSelection(bean, position, 4)
                                } else {
                                    priceSorted = false
                                    order = 3

                                    pageNum = 1
                                    refreshList()
                                    updatePriceTypes(true)
                                    updateNavSelection(bean, position, 3)
                                }
                            }

                        }
                        // The full redraw comes first. Setting isClick afterwards and calling
                        // notifyItemChanged rebinds only the tapped tab in its selected state.
                        navAdapter!!.notifyDataSetChanged()
                        bean.isClick = true
                        navAdapter!!.notifyItemChanged(position)
                    }
                }

            }
        })


        // A layout switch builds a new adapter instead of changing the old one. The current items
        // are retagged with the item types for the new layout and the current mode, then handed to
        // the new adapter, so no request is sent. The empty view is inflated again because it
        // belongs to the new adapter.
        layoutButton!!.setOnClickListener { view ->
            if (gridLayout) {
                //列表样式1条模式(列表和cell)
                when (mode) {
                    1 -> {
                        layoutButton.setImageResource(R.mipmap.store_nav_display_hor)
                        // The data is read before listAdapter is replaced, so the rows already
                        // loaded carry over.
                        val lt =
                            listAdapter?.data!!
                        listAdapter =
                            StoreCategoryFilterListAdapter2()
                        val manager = LinearLayoutManager(activityContext)
                        binding?.recycler?.layoutManager = manager
                        binding?.recycler?.adapter = listAdapter

                        // Category mode in list form uses 15, the same value filterObserver
                        // assigns while gridLayout is false.
                        for (i in lt.indices) {
                            lt[i].itemType = 15
                        }
                        if (listAdapter != null) {
                            val emptyView = LayoutInflater.from(this@StoreDetailCategoryFilterActivity2)
                                .inflate(R.layout.layout_empty_store_detail, null)
                            listAdapter?.setEmptyView(emptyView)
                        }
                        listAdapter?.setList(lt)
                    }

                    2 -> {
                        layoutButton.setImageResource(R.mipmap.store_nav_display_hor)
                        val lt =
                            listAdapter?.data!!
                        listAdapter =
                            StoreCategoryFilterListAdapter2()
                        val manager = LinearLayoutManager(activityContext)
                        binding?.recycler?.layoutManager = manager
                        binding?.recycler?.adapter = listAdapter

                        // Shop mode in list form uses 7, matching goodsObserver.
                        for (i in lt.indices) {
                            lt[i].itemType = 7
                        }
                        if (listAdapter != null) {
                            val emptyView =
                                LayoutInflater.from(this@StoreDetailCategoryFilterActivity2)
                                    .inflate(R.layout.layout_empty_store_detail, null)
                            listAdapter?.setEmptyView(emptyView)
                        }
                        listAdapter?.setList(lt)
                    }

                    else -> return@setOnClickListener
                }

                // Reached only after mode 1 or 2 ran. The early return for mode 0 leaves both the
                // layout and the flag as they were.
                gridLayout = false
            } else {
                //列表样式2条模式
                when (mode) {
                    1 -> {
                        layoutButton.setImageResource(R.mipmap.store_nav_display_hor)
                        val lt =
                            listAdapter?.data!!
                        listAdapter =
                            StoreCategoryFilterListAdapter2()
                        // Two columns for the grid form.
                        val manager = GridLayoutManager(activityContext, 2)
                        binding?.recycler?.layoutManager = manager
                        binding?.recycler?.adapter = listAdapter

                        for (i in lt.indices) {
                            // Category mode in grid form uses 11, matching filterObserver while
                            // gridLayout is true.
                            lt[i].itemType = 11
                        }
                        if (listAdapter != null) {
                            val emptyView = LayoutInflater.from(this@StoreDetailCategoryFilterActivity2)
                                .inflate(R.layout.layout_empty_store_detail, null)
                            listAdapter?.setEmptyView(emptyView)
                        }
                        listAdapter?.setList(lt)
                    }

                    2 -> {
                        layoutButton.setImageResource(R.mipmap.store_nav_display_hor)
                        val lt =
                            listAdapter?.data!!
                        listAdapter =
                            StoreCategoryFilterListAdapter2()
                        val manager = GridLayoutManager(activityContext, 2)
                        binding?.recycler?.layoutManager = manager
                        binding?.recycler?.adapter = listAdapter

                        for (i in lt.indices) {
                            // Shop mode in grid form uses 8, matching goodsObserver.
                            lt[i].itemType = 8
                        }
                        if (listAdapter != null) {
                            val emptyView = LayoutInflater.from(this@StoreDetailCategoryFilterActivity2)
                                .inflate(R.layout.layout_empty_store_detail, null)
                            listAdapter?.setEmptyView(emptyView)
                        }
                        listAdapter?.setList(lt)
                    }

                    else -> return@setOnClickListener
                }
                gridLayout = true
            }
        }
    }

    /**
     * Dropping the reference lets ensureLoadingDialog create a fresh dialog for the next request.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        loadingDialog = null
    }
}
