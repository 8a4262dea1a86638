/*
 * Shows a shop's paged goods list with sortable navigation and pull-to-load paging. The
 * constructor inflates the layout and seeds the adapter with a first item whose nav selection
 * changes the sort. It then requests page 1 through the activity-scoped StoreDetailsModel and
 * renders each LiveData delivery in onGoodsLoaded. pageNum, order and goodsName are the request
 * state that requestGoods reads, so setPageNum, setOrder and loadNextPage must run before a
 * request. A loading dialog is shown per request and cleared on each result through onDismiss.
 */
package app.store.detail

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import com.symera.hwsappandroid.ui.StoreDetailsModel
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity
import com.symera.hwsappandroid.ui.store.home.StoreDetailsHomeRecyclerViewAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import loading.LoadingDialog
import com.loopj.android.http.RequestParams

// 商品列表子视图
class StoreHomeView(
    private val context: Context,
    private val shopId: String,
    private val sortAction: () -> Unit
) : DialogInterface.OnDismissListener {

    // ── 字段 ─────────────────────────────────────────────────────────────
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var topContainer: LinearLayout
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var adapter: StoreDetailsHomeRecyclerViewAdapter
    private lateinit var model: StoreDetailsModel
    private var dialog: Dialog? = null
    private var container: RelativeLayout? = null   // 保存外部容器引用

    // ── 商品搜索条件 ──────────────────────────────────────────────────────
    private var pageNum: Int?   = 1
    private var goodsName: String = ""
    private var order: Int?     = 1

    // ── 初始化 ─────────────────────────────────────────────────────────────
    init {
        initViews()
    }

    private fun initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.store_details_home_fragment_layout, null)

        model = ViewModelProvider(context as StoreDetailsNewActivity)
            .get(StoreDetailsModel::class.java)

        adapter = StoreDetailsHomeRecyclerViewAdapter()

        recyclerView = rootView.findViewById(R.id.recycler)
        topContainer = rootView.findViewById(R.id.top_container)
        refreshLayout = rootView.findViewById(R.id.swipeToRefresh)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // This first item occupies index 0, so the goods item always goes to index 1.
        // onGoodsLoaded depends on that layout.
        adapter.addData(MultipleItem<Any>(7, 1))

        // Selecting a nav position resets to page 1 and uses the position as the order value
        // before requesting, because requestGoods reads the fields at call time. The owner's
        // sortAction runs afterwards.
        adapter.setNavListener(object : StoreDetailsHomeRecyclerViewAdapter.OnNavSelectedListener {
            override fun onSelected(position: Int) {
                setPageNum(1)
                setOrder(position)
                requestGoods()
                sortAction.invoke()
            }
        })

        val activity = context as StoreDetailsNewActivity

        // 请求商品数据
        requestGoods()

        // 监听商品数据
        val storeGoodsObserver = Observer<StoreGoodsBean> { bean -> onGoodsLoaded(bean) }
        // Every delivery of store goods, for any page, goes through onGoodsLoaded.
        model.getStoreGoods().observe(activity, storeGoodsObserver)

    }

    // ── 商品数据加载完成回调 ───────────────────────────────────────────────
    private fun onGoodsLoaded(storeGoodsBean: StoreGoodsBean?) {
        // Dismissing also fires onDismiss, which sets dialog back to null so the next request
        // shows a fresh one.
        dialog?.dismiss()

        // For a page after the first, the activity's refresh is finished and results are appended.
        // Example: loadNextPage moves pageNum from 1 to 2. If page 2 comes back null or empty,
        // pageNum drops back to 1, so the next loadNextPage asks for page 2 again.
        if (pageNum != 1) {
            (context as StoreDetailsNewActivity).finishRefreshing()
            val list = storeGoodsBean?.data?.list
            if (storeGoodsBean != null && storeGoodsBean.data != null
                && list != null && list.size > 0
            ) {
                adapter.appendGoods(storeGoodsBean.data)
            } else {
                pageNum = pageNum!! - 1
            }
        } else {
            // On page 1 a null or empty result changes nothing: the list shown before stays and
            // refresh is not enabled.
            val list = storeGoodsBean?.data?.list
            if (storeGoodsBean != null && storeGoodsBean.data != null
                && list != null && list.size > 0
            ) {
                (context as StoreDetailsNewActivity).setRefreshEnabled(true)
                // A size under 2 means only the seed item exists, so the goods item is added.
                // Otherwise it replaces index 1, so reloading page 1 after a sort change does not
                // stack lists.
                if (adapter.data.size < 2) {
                    adapter.addData(
                        MultipleItem(
                            8,
                            1,
                            storeGoodsBean.data
                        )
                    )
                } else {
                    adapter.setData(
                        1,
                        MultipleItem(
                            8,
                            1,
                            storeGoodsBean.data
                        )
                    )
                }
            }
        }
    }

    // ── 请求商品数据 ──────────────────────────────────────────────────────
    private fun requestGoods() {
        showLoadingDialog()
        val params = RequestParams()
        params.put("pageNum",  pageNum.toString())
        // The page size is fixed at 10 items per request.
        params.put("pageSize", 10.toString())
        params.put("shopId",   shopId)
        params.put("order",    order.toString())
        params.put("goodsName", goodsName)
        model.loadStoreGoods(params)
    }

    // ── 显示加载框 ────────────────────────────────────────────────────────
    private fun showLoadingDialog() {
        // At most one dialog is created. Requests made while it is still showing reuse it.
        if (dialog == null) {
            dialog = LoadingDialog.show(context, "", true, false, null)
            dialog?.setOnDismissListener(this)
        }
    }

    // ── 对外接口 ──────────────────────────────────────────────────────────
    fun attachTo(container: RelativeLayout) {
        container.addView(rootView)
        this.container = container
    }

    fun loadNextPage() {
        // The increment happens before the request. onGoodsLoaded undoes it when that page turns
        // out empty.
        pageNum = pageNum!! + 1
        requestGoods()
    }

    /**
     * 切换 topContainer 中的顶部视图
     * leftTab=true  → 视图移到 topContainer
     * leftTab=false → 视图移回适配器中的容器
     */
    fun switchTopView(leftTab: Boolean, topContainer: LinearLayout) {
        // Nothing moves if the adapter has no nav parent yet.
        val navContainer = adapter.getNavParent() ?: return
        if (leftTab) {
            // With leftTab true, the move happens only when topContainer is empty. The nav
            // container's first child is moved, and removeAllViews also clears any other children
            // it holds.
            if (topContainer.childCount != 0) return
            val view = navContainer.getChildAt(0)
            navContainer.removeAllViews()
            topContainer.addView(view, 0)
        } else {
            // The reverse move happens only when topContainer holds exactly one view. These guards
            // keep repeated calls from moving the view twice.
            if (topContainer.childCount != 1) return
            val view = topContainer.getChildAt(0)
            topContainer.removeViewAt(0)
            navContainer.addView(view, 0)
        }
    }

    fun setOrder(order: Int?)   { this.order = order }
    fun setPageNum(pageNum: Int?) { this.pageNum = pageNum }
    fun getSortAction()         = sortAction

    // ── Dialog.OnDismissListener ──────────────────────────────────────────
    override fun onDismiss(dialog: DialogInterface?) { this.dialog = null }
}
