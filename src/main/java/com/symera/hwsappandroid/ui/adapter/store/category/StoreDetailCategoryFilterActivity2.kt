/*
 * Loads a shop's goods page by page through StoreCategoryFilterModel and shows them as a list or a
 * two-column grid, filtered by a search term. onCreate reads the shop and search name from the
 * intent, sets up the views, requests page 1 and then observes the model's goods LiveData. Every
 * request in this class goes through requestGoods, which builds its query from the shared fields
 * pageNum, order and categoryName. goodsObserver replaces the shown items when pageNum is 1 and
 * appends them otherwise, so handlers reset pageNum to 1 before a new search or sort. The
 * navigation entries set order, and the display-mode button swaps in a new adapter that keeps the
 * loaded items.
 */
package com.symera.hwsappandroid.ui.adapter.store.category

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivityStoreDetailCategoryFilter2Binding
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.StoreDetailsNavBean
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import com.symera.hwsappandroid.ui.ProductDetailActivityNew
import com.symera.hwsappandroid.ui.adapter.store.home.StoreDetailsHomeRecyclerViewNavigationAdapter
import com.symera.hwsappandroid.util.DensityUtil
import com.symera.hwsappandroid.viewmodel.store.StoreCategoryFilterModel

import http.QueryParams

import loading.LoadingDialog

/**
 * Implements OnDismissListener so the loading dialog can clear its own reference when closed,
 * which lets showLoadingDialog open a fresh one for the next request.
 */
class StoreDetailCategoryFilterActivity2: BaseActivity(), DialogInterface.OnDismissListener {

    /**
     * Created in onCreate before any view setup; the many !! reads of it depend on that order.
     */
    var binding: ActivityStoreDetailCategoryFilter2Binding? = null
        private set
    private var categoryId: String? = null
    private var shopId: String? = null
    private var isOwn: Boolean? = false
    private var navAdapter: StoreDetailsHomeRecyclerViewNavigationAdapter? = null
    private var viewModel: StoreCategoryFilterModel? = null
    /**
     * Serves as the search term: it fills the search box at start, is sent as goodsName, and is
     * replaced by each search the user submits.
     */
    var categoryName: String? = null
    private var loadingDialog: LoadingDialog? = null
    private var defaultSpacing: Int? = 0
    private var spacingPx: Int? = defaultSpacing

    // 网络参数
    var searchText: String? = ""
    /**
     * Sort code sent with each request. The navigation handlers set 1 for the first entry, 2 for
     * the second, and 3 or 4 for the price entry depending on direction.
     */
    var order: Int? = 1
    /**
     * Page index starting at 1. A value of 1 makes goodsObserver replace the list, and any other
     * value makes it append. Load-more raises it before requesting.
     */
    var pageNum: Int? = 1

    // 请求结果回调
    private val goodsObserver = Observer<StoreGoodsBean> { goodsBean ->
        loadingDialog?.dismiss()

        // Any page other than 1 counts as load-more, so its items are appended. An empty or null
        // result rolls pageNum back: if page 3 returns nothing, pageNum goes back to 2, and the
        // next load-more asks for page 3 again.
        if (pageNum == null || pageNum != 1) {
            binding!!.refreshLayout.n()

            if (goodsBean?.data != null && goodsBean.data.list != null && goodsBean.data.list!!.size > 0) {
                // New items must carry 8 in grid mode and 7 in list mode before they reach the
                // adapter, the same values the display-mode button assigns.
                var itemType = if (gridMode!!) 8 else 7
                goodsBean.data.list!!.forEach { it ->
                    it.itemType = itemType
                }
                categoryAdapter?.addData(goodsBean.data!!.list)
            } else {
                pageNum = pageNum!! - 1
            }
        } else {
            // Page 1 means a new search or sort, so the response replaces the adapter data. A null
            // response leaves the current list as it is.
            if (goodsBean != null) {
                // itemType is stamped only when the page has items. The refresh layout gets true
                // or false depending on whether anything came back.
                if (goodsBean.data != null && goodsBean.data.list != null && goodsBean.data.list!!.size > 0) {
                    binding!!.refreshLayout.D(true)
                    var itemType = if (gridMode!!) 8 else 7
                    goodsBean.data.list!!.forEach { it ->
                        it.itemType = itemType
                    }
                } else {
                    binding!!.refreshLayout.D(false)
                }
                categoryAdapter?.Y(goodsBean.data?.list)
            }
        }
    }

    // 过滤回调
    private val filterListener = object : StoreDetailsCategoryFilterListAdapter.CategoryItemListener {
        override fun onItemSelected(position: Int) {
        }

        override fun onTextSelected(text: String) {
        }
    }

    // list
    private var categoryAdapter: StoreCategoryFilterListAdapter2? = null

    /**
     * Flips on each tap of the price label. While false, the next tap sorts with order 4. While
     * true, it sorts with order 3.
     */
    var priceFlag: Boolean? = false
    /**
     * True while the goods list uses the two-column grid. goodsObserver reads it to pick the
     * itemType for newly loaded pages.
     */
    var gridMode: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 间距
        spacingPx = DensityUtil.dp2px(mContext, 40f)

        binding = ActivityStoreDetailCategoryFilter2Binding.inflate(layoutInflater)

        // The extras are read before initViews because initSearchBar copies categoryName into the
        // search box.
        categoryId = intent.getStringExtra("categoryId")
        shopId = intent.getStringExtra("shopId")
        isOwn = intent.getBooleanExtra("isOwn", false)
        categoryName = intent.getStringExtra("categoryName")

        setContentView(binding!!.root)
        setStatusBarColor(R.color.white)

        initViews()

        // The view model is created before the first request because requestGoods reaches it
        // through !!.
        viewModel = ViewModelProvider(this).get(StoreCategoryFilterModel::class.java)
        viewModel!!.attach(this)

        binding!!.refreshLayout.E(false)
        binding!!.refreshLayout.C(true)
        binding!!.refreshLayout.G { it ->
            val animation = AnimationUtils.loadAnimation(this, R.anim.anim_circle_rotate)
            animation.interpolator = LinearInterpolator() // 设置动画插值器为线性插值器
            // Spins the footer's icon with a linear rotation while the next page loads.
            binding!!.refreshLayout.getRefreshFooter()!!.view.findViewById<View>(R.id.icon).startAnimation(animation)

            // Moves to the next page before requesting so that goodsObserver appends the result.
            // If pageNum is null, it stays null.
            pageNum = pageNum?.plus(1)
            refreshGoods()
        }

        if (categoryId != null && categoryId!!.isEmpty()){

        }

        // 进入页面直接请求数据
        requestGoods()

        // The observer is registered after the first request is sent. LiveData still delivers the
        // latest value once the activity is active, so an early response is not lost.
        viewModel!!.getGoodsLiveData().observe(this, goodsObserver)
    }

    /**
     * Asks for one page of 10 goods for this shop, sorted by order and filtered by categoryName
     * sent as goodsName. An empty or null name is sent as an empty string. For example, pageNum 2
     * and order 3 send pageNum="2" and order="3". showLoadingDialog opens a dialog only when none
     * is already showing.
     */
    private fun requestGoods() {
        showLoadingDialog()
        var params = QueryParams()
        params.put("pageNum", pageNum.toString())
        params.put("pageSize", "10")
        params.put("shopId", shopId)
        params.put("order", order.toString())
        params.put("goodsName", if (categoryName.isNullOrEmpty()) "" else categoryName.toString())
        viewModel!!.loadGoods(params)
    }

    /**
     * Callers set pageNum and order beforehand; this method only leads to requestGoods.
     */
    private fun refreshGoods(){
        if (categoryId != null && categoryId!!.isEmpty()){

        }

        requestGoods()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateNavSelection(
        bean: StoreDetailsNavBean,
        position: Int,
        type: Int
    ) {
        // Relies on every nav item being a MultipleItem that wraps a StoreDetailsNavBean, as
        // initNavigation adds them. It clears every selection, gives the 价格 entry the passed type
        // and all other entries 0, then marks bean selected and redraws the whole list.
        for (i in 0 until navAdapter!!.data.size) {
            val item = navAdapter!!.data.get(i)
            val navBean = (item as MultipleItem<Any?>).bean as StoreDetailsNavBean
            navBean.isClick = false
            navBean.priceType = if (navBean.title!! == "价格") type else 0
        }
        bean.isClick = true
        navAdapter!!.notifyDataSetChanged()
    }

    /**
     * Deselects every entry and sets priceType to 4 on all of them when asc is true, or 0
     * otherwise. It does not notify the adapter, so callers follow it with updateNavSelection or
     * notifyDataSetChanged.
     */
    private fun updateNavPriceType(asc: Boolean) {
        for (i in 0 until navAdapter!!.data.size) {
            val item = navAdapter!!.data.get(i)
            val navBean = (item as MultipleItem<Any?>).bean as StoreDetailsNavBean
            navBean.isClick = false
            navBean.priceType = if (asc) 4 else 0
        }
    }

    private fun initViews() {
        initGoodsList()
        initNavigation()
        initSearchBar()
    }

    private fun initGoodsList() {
        categoryAdapter = StoreCategoryFilterListAdapter2()

        var emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_store_detail, null)
        categoryAdapter!!.setEmptyView(emptyView)

        // 设置适配器和布局管理器
        binding?.goodsList?.apply {
            adapter = categoryAdapter
            // Starts in single-column list mode, which matches gridMode false and itemType 7.
            layoutManager = LinearLayoutManager(mContext)
        }
    }

    private fun initSearchBar() {
        // 搜索框
        binding?.etSearch?.setText(if (categoryName.isNullOrEmpty()) "" else categoryName)

        // 清除
        binding?.ivClear?.setOnClickListener {
            // Only empties the field. The current results stay until the user submits a new
            // search.
            binding?.etSearch?.setText("")
        }

        binding?.etSearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // 处理输入法搜索动作
                v?.let{
                    // The submitted text is stored in categoryName as well, because requestGoods
                    // sends categoryName as goodsName. pageNum then goes back to 1 so the results
                    // replace the list.
                    searchText = if (v.text.isNullOrEmpty()) "" else v.text.toString()
                    categoryName = if (v.text.isNullOrEmpty()) "" else v.text.toString()
                    pageNum = 1
                    refreshGoods()
                }
                // Returning false marks the action as not consumed, so the editor's default
                // handling still runs.
                return false
            }
        })
    }

    private fun initNavigation() {
        // Three columns, one for each navigation entry added below.
        val navLayoutManager = GridLayoutManager(mContext, 3)
        navAdapter = StoreDetailsHomeRecyclerViewNavigationAdapter()

        binding?.navList?.apply {
            layoutManager = navLayoutManager
            adapter = navAdapter
        }
        val gridButton = binding?.btnDisplayMode

        // 添加导航元数据
        arrayOf(
            StoreDetailsNavBean("销量", true, 2),
            StoreDetailsNavBean("新品", false, 2),
            StoreDetailsNavBean("价格", false, 3)
        ).forEach { bean ->
            navAdapter!!.addData(MultipleItem(7, 1, bean))
        }

        // 导航点击监听
        navAdapter!!.a0 { adapter, view, position ->
            val item = adapter.getItem(position) as MultipleItem<Any>
            // The cast holds for the three entries added above, each wrapped in MultipleItem with
            // item type 7.
            val bean = item.bean as StoreDetailsNavBean

            when (view.id) {
                // The up arrow sorts by the tapped entry with order 1, 2 or 3 and gives the price
                // entry type 3. The down branch below differs only for price, where it uses order
                // 4 and type 4.
                R.id.up -> {
                    // 处理升序点击
                    when (bean.title) {
                        "销量" -> {
                            order = 1
                            pageNum = 1
                            refreshGoods()
                        }
                        "新品" -> {
                            order = 2
                            pageNum = 1
                            refreshGoods()
                        }
                        "价格" -> {
                            order = 3
                            pageNum = 1
                            refreshGoods()
                        }
                    }
                    updateNavSelection(bean, position, 3)
                }
                R.id.down -> {
                    when (bean.title) {
                        "销量" -> {
                            order = 1
                            pageNum = 1
                            refreshGoods()
                        }
                        "新品" -> {
                            order = 2
                            pageNum = 1
                            refreshGoods()
                        }
                        "价格" -> {
                            order = 4
                            pageNum = 1
                            refreshGoods()
                        }
                    }
                    updateNavSelection(bean, position, 4)
                }
                // Tapping a label on either of the first two entries resets priceType to 0 on
                // every entry. Tapping the price label flips priceFlag: the first tap gives order
                // 4 and type 4, the second gives order 3 and type 3, and so on.
                R.id.text -> {
                    when (bean.title) {
                        "销量" -> {
                            order = 1
                            pageNum = 1
                            refreshGoods()
                            updateNavPriceType(false)
                        }
                        "新品" -> {
                            order = 2
                            pageNum = 1
                            refreshGoods()
                            updateNavPriceType(false)
                        }
                        "价格" -> {
                            if(!priceFlag!!) {
                                priceFlag = true
                                order = 4
                                pageNum = 1
                                refreshGoods()
                                updateNavPriceType(true)
                                updateNavSelection(bean, position, 4)
                            } else {
                                priceFlag = false
                                order = 3
                                pageNum = 1
                                refreshGoods()
                                updateNavPriceType(true)
                                updateNavSelection(bean, position, 3)
                            }
                        }
                    }

                    // After every entry is redrawn, the tapped bean is marked selected and its row
                    // redrawn. For the first two entries this is what highlights them, because
                    // updateNavPriceType cleared every isClick.
                    navAdapter!!.notifyDataSetChanged()
                    bean.isClick = true
                    navAdapter!!.notifyItemChanged(position)
                }
                else -> {
                    // 处理其他点击情况（如果有的话）
                }
            }
        }

        // Each switch builds a new adapter and layout manager and retags the loaded items with 8
        // for grid or 7 for list. The same items go to the new adapter, so load-more continues
        // from the current pageNum.
        gridButton!!.setOnClickListener{

            if (!gridMode!!) {
                gridButton!!.setImageResource(R.mipmap.store_nav_display_hor)

                // The data is read before categoryAdapter is replaced; after that line the field
                // points at the new, empty adapter.
                val existingData = categoryAdapter!!.data
                categoryAdapter = StoreCategoryFilterListAdapter2()
                val gridLayoutManager = GridLayoutManager(mContext, 2) // 2列的网格布局
                binding?.goodsList?.layoutManager = gridLayoutManager
                binding?.goodsList?.adapter = categoryAdapter

                existingData.forEach {
                    (it as StoreGoodsBean.Data.ListBean).itemType = 8
                }

                // Each new adapter gets its own empty view.
                var emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_store_detail, null)
                categoryAdapter!!.setEmptyView(emptyView)
                categoryAdapter?.Y(existingData)
                gridMode = true
            } else {
                gridButton!!.setImageResource(R.mipmap.store_nav_display)

                val existingData = categoryAdapter!!.data
                categoryAdapter = StoreCategoryFilterListAdapter2()
                val verticalLayoutManager = LinearLayoutManager(mContext)
                binding?.goodsList?.layoutManager = verticalLayoutManager
                binding?.goodsList?.adapter = categoryAdapter

                existingData.forEach {
                    (it as StoreGoodsBean.Data.ListBean).itemType = 7
                }

                var emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_store_detail, null)
                categoryAdapter!!.setEmptyView(emptyView)
                categoryAdapter?.Y(existingData)
                gridMode = false
            }

        }
    }

    /**
     * Starts ProductDetailActivityNew with pkId as its pkId extra; a null id is passed through as
     * it is.
     */
    fun openProductDetail(pkId: String?) {
        val intent = Intent(mContext, ProductDetailActivityNew::class.java)
        intent.putExtra("pkId", pkId)

        this.startActivity(intent)
    }

    /**
     * Keeps at most one dialog open at a time. This activity is passed as its listener, so
     * onDismiss clears the reference.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = LoadingDialog.show(this, "", true, false, this)
    }

    /**
     * Clearing the reference lets the next request show a new dialog; goodsObserver dismisses the
     * dialog on every response.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        loadingDialog = null
    }

}
