/*
 * Shows a shop's home page as a header item followed by a paged, sortable goods list, driven by
 * two LiveData streams on the activity-scoped StoreDetailsModel. Whenever detail data is
 * published, onDetailLoaded passes a type 10 header and an empty goods item to adapter.e, then
 * loadPage requests goods. Goods responses go to appendGoods, which treats page 1 as a fresh list
 * and later pages as additions. pageNum and order are shared state: the sort listener resets them
 * and reloads, and loadPage and appendGoods both read pageNum. A scroll listener moves the
 * adapter's header and navigation views into binding.topContainer once the list scrolls past them.
 */
package com.symera.hwsappandroid.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.symera.hwsappandroid.BaseFragment
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.StoreDetailsHomeFragmentLayoutBinding
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreDetailBean
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import com.symera.hwsappandroid.ui.StoreDetailsModel
import com.symera.hwsappandroid.ui.adapter.store.home.StoreDetailsHomeRecyclerViewAdapter
import http.RequestParams
import org.json.JSONObject

class StoreDetailsHomeFragment(private val shopId: String) : BaseFragment() {

    lateinit var binding: StoreDetailsHomeFragmentLayoutBinding
    lateinit var adapter: StoreDetailsHomeRecyclerViewAdapter
    private lateinit var viewModel: StoreDetailsModel
    /**
     * Sent as the goodsName parameter of every goods request.
     */
    private var goodsName = ""
    /**
     * Sort order sent with each request; replaced through setOrder when the sort changes.
     */
    private var order: Int? = 1
    /**
     * Page being requested; appendGoods reads it when the response arrives to choose how to apply
     * it.
     */
    private var pageNum: Int? = 1

    private val detailObserver = Observer<StoreDetailBean> { bean ->
        onDetailLoaded(bean)
    }

    private val goodsObserver = Observer<StoreGoodsBean> { bean ->
        appendGoods(bean)
    }

    private fun appendGoods(bean: StoreGoodsBean?) {
        // First page: the response becomes the goods item instead of being appended.
        if (pageNum != null && pageNum!! == 1) {
            if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size > 0) {
                // Type 8 when the adapter is in grid mode, otherwise 7; gridMode must be non-null
                // here.
                var type = if (adapter.gridMode!!) 8 else 7
                // With fewer than three entries in adapter.r() the item goes to adapter.e,
                // otherwise to adapter.S at index 2.
                if (adapter.r().size < 3) {
                    adapter.e(MultipleItem(type, 1, bean.data))
                } else {
                    adapter.S(2, MultipleItem(type, 1, bean.data))
                }
            }
        } else {
            if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size > 0) {
                adapter.addItems(bean.data)
            } else {
                // An empty later page rolls the counter back, for example from 3 to 2, so pageNum
                // again names the last page that returned goods.
                pageNum = pageNum!! - 1
            }
        }
    }

    fun setPageNum(pageNum: Int?) {
        this.pageNum = pageNum
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val bean: MultipleItem<*> = adapter.getItem(position) as MultipleItem<*>
        // Only type 10 items react to child clicks.
        if (bean.getItemType() == 10) {
            when (view?.getId()) {
                R.id.back -> {
                    //返回键
                    activity?.finish()
                }
                // Toggles following: isFavorite equal to 1 unfollows, any other value follows,
                // both sending {"shopId": pkId}.
                R.id.follow_parent -> {
                    //关注
                    val shopDetail = bean.bean as StoreDetailBean.Data.ListBean
                    val shop: StoreDetailBean.Data.ListBean.Shop = shopDetail.shop

                    val json = JSONObject()
                    json.put("shopId", shop.pkId)

                    var isFavorite = shopDetail.isFavorite

                    if (isFavorite == 1) {
                        viewModel.unfollowShop(json)
                    } else {
                        viewModel.followShop(json)
                    }
                }
            }
        }

    }

    /**
     * A new sort restarts at page 1, so appendGoods treats the response as a first page rather
     * than appending it.
     */
    private val tabListener = object : StoreDetailsHomeRecyclerViewAdapter.OnSortChangeListener {
        override fun onSortChanged(order: Int) {
            this@StoreDetailsHomeFragment.setPageNum(1)
            this@StoreDetailsHomeFragment.setOrder(order)
            this@StoreDetailsHomeFragment.loadPage()
        }
    }

    /**
     * Example: pageNum 1 and order 2 send pageNum "1", pageSize "10", order "2"; a null pageNum or
     * order is sent as the text "null".
     */
    private fun loadPage() {
        val params = RequestParams()
        params.put("pageNum", this@StoreDetailsHomeFragment.pageNum.toString())
        params.put("pageSize", "10")
        params.put("shopId", shopId)
        params.put("order", this@StoreDetailsHomeFragment.order.toString())
        params.put("goodsName", goodsName)
        viewModel.loadGoods(params)
    }

    fun setOrder(order: Int?) {
        this.order = order
    }

    private fun onDetailLoaded(bean: StoreDetailBean?) {
        // Only the first list entry is used as the header.
        if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size > 0) {
            adapter.e(MultipleItem(10, 1, bean.data.list[0]))
            var type = if (adapter.gridMode!!) 8 else 7
            adapter.e(MultipleItem(type, 1))
            // Goods are requested only after detail data arrives, so the header and goods
            // placeholder come before any goods response.
            loadPage()
        }
    }


    @RequiresApi(Build.VERSION_CODES.M)
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // One-time setup, so observers, listeners and the scroll listener are not registered twice
        // when the view is recreated.
        if (!this::binding.isInitialized) {
            viewModel = ViewModelProvider(requireActivity()).get(StoreDetailsModel::class.java)
            binding = StoreDetailsHomeFragmentLayoutBinding.inflate(inflater, container, false) as StoreDetailsHomeFragmentLayoutBinding
            adapter = StoreDetailsHomeRecyclerViewAdapter()
            val manager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
            binding.recyclerView.layoutManager = manager
            binding.recyclerView.adapter = adapter

            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager: RecyclerView.LayoutManager? = recyclerView.getLayoutManager()
                    if (layoutManager is LinearLayoutManager) {

                        val lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        val firstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        // Positions above 1 move views up, position 0 moves them back, and
                        // position 1 changes nothing, so the views do not flip back and forth at a
                        // single boundary.
                        if (firstVisibleItemPosition > 1) {
                            // 滑过头部后，把筛选栏和导航栏移到顶部容器
                            if (binding.topContainer.childCount >=1) return
                            val headerView: View = adapter.headerView!!
                            val filterParent: LinearLayout = adapter.filterParent!!
                            // filterParent is emptied before headerView goes to index 0, and the
                            // restore branch puts index 0 back into filterParent, so the two moves
                            // mirror each other.
                            filterParent.removeAllViews()
                            binding.topContainer.addView(headerView,0)

                            val navParent = adapter.navParent
                            val child1 = navParent!!.getChildAt(0)
                            adapter.navParent!!.removeAllViews()
                            // Index 1 matters for restoring: index 0 returns to filterParent and
                            // whatever is then first returns to navParent.
                            binding.topContainer.addView(child1,1)

                        } else if (firstVisibleItemPosition < 1) {
                            // 回到顶部时，把视图放回列表
                            if (binding.topContainer.childCount <= 0) return
                            val childAt = binding.topContainer.getChildAt(0)
                            binding.topContainer.removeViewAt(0)
                            val filterParent: LinearLayout = adapter.filterParent!!
                            filterParent.addView(childAt, 0)

                            // Only restores a navigation view if one is still in the container
                            // after the header was taken out.
                            if(binding.topContainer.childCount > 0){
                                val child = binding.topContainer.getChildAt(0)
                                binding.topContainer.removeViewAt(0)
                                val navParent: LinearLayout = adapter.navParent!!
                                navParent.addView(child, 0)
                            }


                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)


                }
            })

            // Child clicks on any item go to onItemChildClick, which acts only on the header.
            adapter.a0 { adapter, view, position ->

                onItemChildClick(adapter, view, position)
            }
            adapter.setListener(tabListener)

            // Both observers use the activity as lifecycle owner, so they stay active for the
            // activity's lifetime.
            viewModel.getDetailData().observe(requireActivity(), detailObserver)
            viewModel.getGoodsData().observe(requireActivity(), goodsObserver)
        }

        return binding.root
    }


}
