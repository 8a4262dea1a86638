/*
 * Shows one shop's goods as a paged list, filtered by a goods name that starts as the category
 * name from the intent and can be replaced from the search box, and sorted by the order chosen in
 * the list's sort row. onCreate seeds the adapter with a header row and a sort row, wires
 * scrolling, load-more and header clicks, then sends the first request. The sort listener and the
 * load-more callback change sortOrder, categoryName or pageNum and call reloadData, which builds
 * the request and hands it to the view model. Results come back through the goods LiveData
 * observer into handleGoodsResult, which replaces or appends rows. While the list is scrolled past
 * a threshold, the adapter's header and nav views are moved into two fixed containers above it.
 */
package com.symera.hwsappandroid.ui.store.category

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivityStoreDetailCategoryFilterBinding
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import com.symera.hwsappandroid.util.DensityUtil2
import com.symera.hwsappandroid.viewmodel.store.StoreCategoryFilterModel
import com.loopj.android.http.RequestParams
import com.scwang.smart.refresh.layout.api.RefreshLayout
import loading.LoadingDialog

class StoreDetailCategoryFilterActivity : BaseActivity(), DialogInterface.OnDismissListener {
    /**
     * Pixel distance the list must scroll before the header views get pinned; set in onCreate from
     * 40 passed to DensityUtil2.dpToPx.
     */
    var scrollThreshold: Int? = 0
    var binding: ActivityStoreDetailCategoryFilterBinding? = null
    var adapter: StoreDetailsCategoryFilterListAdapter? = null
    var categoryName: String? = null
    private var categoryId: String? = null
    private var shopId: String? = null
    var searchKeyword = ""
    private var isOwn: Boolean? = false
    var sortOrder: Int? = 1
    /**
     * 1-based page sent as pageNum; reset to 1 by sort and search, raised by load-more, and
     * lowered again when a later page comes back empty.
     */
    var pageNum: Int? = 1
    /**
     * Running sum of vertical scroll deltas, not read from the RecyclerView; handleGoodsResult
     * sets it back to 0 when it scrolls a first page to the top.
     */
    var scrollY: Int? = 0

    private var viewModel: StoreCategoryFilterModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scrollThreshold = DensityUtil2.dpToPx(activityContext, 40f)
        binding = ActivityStoreDetailCategoryFilterBinding.inflate(layoutInflater)
        categoryId = intent.getStringExtra("categoryId")
        shopId = intent.getStringExtra("shopId")
        isOwn = intent.getBooleanExtra("isOwn", false)
        categoryName = intent.getStringExtra("categoryName")
        setContentView(binding!!.root)
        setStatusBarColorRes(R.color.white)

        viewModel = ViewModelProvider(this)[StoreCategoryFilterModel::class.java]
        viewModel!!.onActivityAttached(this)

        // The adapter gets the category name for its own use, or an empty string when none was
        // passed in.
        adapter = StoreDetailsCategoryFilterListAdapter(if(categoryName.isNullOrEmpty()) ""  else categoryName.toString())
        val layoutManager = LinearLayoutManager(activityContext)
        binding!!.recycler.layoutManager = layoutManager
        binding!!.recycler.adapter = adapter

        val activity = this
        // Past the threshold the adapter's header and nav views are pinned to the top containers, otherwise they go back
        binding!!.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Offsets add up in both directions: scrolling down 50 and then up 30 leaves
                // scrollY at 20.
                activity.scrollY = activity.scrollY!! + dy
                if (activity.scrollY!! > activity.scrollThreshold!!) {
                    // The child-count checks make each move happen once per crossing, since
                    // onScrolled fires many times while past the threshold.
                    if (activity.binding!!.topContainer.childCount < 1) {
                        val topView = activity.adapter!!.topViewParent!!.getChildAt(0)
                        // The view is detached before addView because an Android View can have
                        // only one parent; adding it while it is still attached throws.
                        activity.adapter!!.topViewParent!!.removeAllViews()
                        activity.binding!!.topContainer.addView(topView, 0)
                    }
                    if (activity.binding!!.topContainer1.childCount == 0) {
                        val navView = activity.adapter!!.navParent!!.getChildAt(0)
                        activity.adapter!!.navParent!!.removeAllViews()
                        activity.binding!!.topContainer1.addView(navView, 0)
                    }
                } else {
                    if (activity.binding!!.topContainer.childCount > 0) {
                        val view = activity.binding!!.topContainer.getChildAt(0)
                        activity.binding!!.topContainer.removeAllViews()
                        activity.adapter!!.topViewParent!!.addView(view, 0)
                    }
                    if (activity.binding!!.topContainer1.childCount == 1) {
                        val view = activity.binding!!.topContainer1.getChildAt(0)
                        activity.binding!!.topContainer1.removeViewAt(0)
                        activity.adapter!!.navParent!!.addView(view, 0)
                    }
                }
            }
        })

        // Pull-down refresh is off, so the layout is used only for its load-more footer.
        binding!!.swipeToRefresh.setEnableRefresh(false)
        // Reaching the bottom requests the next page through onRefresh.
        binding!!.swipeToRefresh.setOnLoadMoreListener { it: RefreshLayout ->
            onRefresh(
                activity,
                it
            )
        }
        adapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position) as MultipleItem<*>
                when (item.itemType) {
                    10 -> {
                        // Rows of type 10 are the header row added below; a click on its back view
                        // closes the screen.
                        if (view.id == R.id.back) {
                            finish()
                        }
                    }

                }
            }
        })

        // Fixed rows: index 0 is the type 10 header and index 1 the type 8 row, so the result
        // section always lands at index 2.
        adapter!!.addData(MultipleItem<Any>(10, 1))
        adapter!!.addData(MultipleItem<Any>(8, 1))
        adapter!!.listener = itemListener

        if (!categoryId.isNullOrEmpty()) {
        }

        requestGoodsList()
        viewModel!!.goods.observe(this, goodsObserver)
    }

    private var itemListener: StoreDetailsCategoryFilterListAdapter.SortListener = object : StoreDetailsCategoryFilterListAdapter.SortListener {
        override fun onSortChanged(type: Int) {
            // A new sort order starts again from page 1 so rows sorted two ways are never mixed.
            sortOrder = type
            pageNum = 1
            reloadData()
        }

        override fun onSearch(text: String) {
            searchKeyword = if (text.isNullOrEmpty()) "" else text
            // The search text also replaces categoryName, because requestGoodsList sends
            // categoryName as goodsName; an empty search clears the filter.
            categoryName = if (text.isNullOrEmpty()) "" else text
            pageNum = 1
            reloadData()
        }
    }

    private var categoryObserver = Observer { bean: StoreCategoryFilterBean ->
        handleCategoryResult(
            this@StoreDetailCategoryFilterActivity,
            bean
        )
    }
    /**
     * Only this observer is registered on the view model, so every goods response goes through
     * handleGoodsResult.
     */
    private var goodsObserver =
        Observer { bean: StoreGoodsBean -> handleGoodsResult(this@StoreDetailCategoryFilterActivity, bean) }

    // Page 1 puts the result section into the list, later pages are appended
    private fun handleGoodsResult(activity: StoreDetailCategoryFilterActivity, bean: StoreGoodsBean?) {
        // Closing the dialog also calls onDismiss, which sets loadingDialog to null so the next
        // request can show a fresh one.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }

        if (activity.pageNum != 1) {
            activity.binding!!.swipeToRefresh.finishLoadMore()
            if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size > 0) {
                activity.adapter!!.addItems(bean.data.list)
            } else {
                // An empty later page undoes the increment from onRefresh: page 3 empty sets
                // pageNum back to 2, and the next load-more asks for page 3 again.
                activity.pageNum = activity.pageNum!! - 1
            }
        } else {
            if (bean != null) {
                if (bean.data != null && bean.data.list != null && bean.data.list.size > 0) {
                    activity.binding!!.notFound.visibility = View.GONE
                    activity.adapter!!.apply {
                        // Fewer than three rows means only the two fixed rows exist, so the result
                        // row is added; otherwise the row at index 2 is replaced with the new
                        // list.
                        if (this.data.size < 3) {
                            this.addData(MultipleItem(15, 1, bean.data.list))
                        } else {
                            this.setData(2, MultipleItem(15, 1, bean.data.list))
                        }
                    }
                } else {
                    val size = activity.adapter!!.data.size
                    for (i in 2 until size) {
                        activity.adapter!!.data.removeAt(i)
                    }
                    activity.adapter!!.notifyDataSetChanged()
                    activity.binding!!.notFound.visibility = View.VISIBLE
                }
            }
            // A first page always resets the list to its top, so pinned views are returned to the
            // adapter even when the response is null.
            if (activity.binding!!.topContainer.childCount > 0) {
                val topView: View = activity.binding!!.topContainer.getChildAt(0)
                activity.binding!!.topContainer.removeAllViews()
                activity.adapter!!.topViewParent!!.addView(topView, 0)
            }
            if (activity.binding!!.topContainer1.childCount == 1) {
                val view = activity.binding!!.topContainer1.getChildAt(0)
                activity.binding!!.topContainer1.removeViewAt(0)
                activity.adapter!!.navParent!!.addView(view, 0)
            }
            // scrollY is zeroed with the scroll to position 0 so the running sum again matches the
            // real offset and the threshold test stays correct.
            activity.scrollY = 0
            if (activity.binding != null) {
                activity.binding!!.recycler.scrollToPosition(0)
            }
        }
    }

    private fun handleCategoryResult(activity: StoreDetailCategoryFilterActivity, bean: StoreCategoryFilterBean?) {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }

        if (activity.pageNum != 1) {
            activity.binding!!.swipeToRefresh.finishLoadMore()
            if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size > 0) {
                activity.adapter!!.addItems(bean.data.list)
            } else {
                activity.pageNum = activity.pageNum!! - 1
            }
        } else {
            if (bean != null) {
                if (bean.data != null && bean.data.list != null && bean.data.list.size > 0) {
                    activity.binding!!.notFound.visibility = View.GONE
                    activity.adapter!!.apply {
                        if (this.data.size < 3) {
                            this.addData(MultipleItem(7, 1, bean.data.list))
                        } else {
                            this.setData(2, MultipleItem(7, 1, bean.data.list))
                        }
                    }
                } else {
                    val size = activity.adapter!!.data.size
                    for (i in 2 until size) {
                        activity.adapter!!.data.removeAt(i)
                    }
                    activity.adapter!!.notifyDataSetChanged()
                    activity.binding!!.notFound.visibility = View.VISIBLE
                }
            }
        }
    }

    // Loads the next page and spins the footer icon
    private fun onRefresh(activity: StoreDetailCategoryFilterActivity, it: RefreshLayout) {
        val rotate = AnimationUtils.loadAnimation(activity, R.anim.anim_circle_rotate)
        rotate.interpolator = LinearInterpolator()
        activity.binding!!.swipeToRefresh.refreshFooter!!.view.findViewById<View>(R.id.icon)
            .startAnimation(rotate)
        // A null page stays null instead of failing on the increment.
        activity.pageNum = if (activity.pageNum != null) activity.pageNum!! + 1 else null
        activity.reloadData()
    }

    /**
     * Holds at most one open dialog; it is created in showLoading and cleared in onDismiss.
     */
    private var loadingDialog: LoadingDialog? = null

    private fun requestGoodsList() {
        showLoading()
        val params = RequestParams()
        params.put("pageNum", pageNum.toString())
        // Every page holds at most 10 goods; pageNum and order are sent as their string values.
        params.put("pageSize", "10")
        params.put("shopId", shopId)
        params.put("order", sortOrder.toString())
        // The goods name filter is categoryName, which holds either the name from the intent or
        // the last search text.
        params.put("goodsName", if (categoryName.isNullOrEmpty()) "" else categoryName.toString())
        viewModel!!.loadShopGoods(params)
    }

    private fun reloadData() {
        if (!categoryId.isNullOrEmpty()) {
        }
        requestGoodsList()
    }

    private fun showLoading() {
        // When a dialog is still open, a new request reuses it rather than stacking a second one.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this@StoreDetailCategoryFilterActivity, "", true, false, null)
            loadingDialog?.setOnDismissListener(this)
        }
    }

    /**
     * Called for the loading dialog, registered in showLoading; clearing the field lets the next
     * showLoading create a new dialog.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        loadingDialog = null
    }
}
