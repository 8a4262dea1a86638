/*
 * Shows a shop's home page as one list made of a header row, a navigation row and a goods block,
 * all filled from a StoreDetailsModel shared with the host activity. The store detail result adds
 * the header and nav rows and sends the first goods request. Each goods result then adds or
 * replaces the goods block, or appends a further page. Choosing a nav entry resets paging and
 * requests goods again in the chosen order. While the list scrolls, the header and nav views move
 * out of the list into a fixed top container and back again.
 */
package com.symera.hwsappandroid.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symera.hwsappandroid.BaseFragment
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.StoreDetailsHomeFragmentLayoutBinding
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreDetailBean
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import com.symera.hwsappandroid.ui.StoreDetailsModel
import com.symera.hwsappandroid.ui.store.home.StoreDetailsHomeRecyclerViewAdapter

import com.loopj.android.http.RequestParams

import org.json.JSONObject

/**
 * shopId is sent unchanged as the "shopId" parameter of every goods request.
 */
class StoreDetailsHomeFragment(private val shopId: String) : BaseFragment() {
    private var binding: StoreDetailsHomeFragmentLayoutBinding? = null
    private var adapter: StoreDetailsHomeRecyclerViewAdapter? = null
    private lateinit var model: StoreDetailsModel
    /**
     * Sent as goodsName in every goods request; nothing in this class assigns it.
     */
    private var goodsName = ""
    /**
     * Sort order sent with each goods request; the nav listener replaces it with the selected
     * type.
     */
    private var order: Int? = 1
    /**
     * Page to request; goodsObserver treats 1 as a fresh list and any other value as a further
     * page.
     */
    private var pageNum: Int? = 1
    fun setOrder(order: Int?) {
        this.order = order
    }

    fun setPageNum(pageNum: Int?) {
        this.pageNum = pageNum
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is built and the observers registered only on the first call; later calls
        // return the same root, so the observers are not added twice.
        if (binding == null) {
            // Scoped to the activity, so the model instance lives as long as the activity rather
            // than this fragment.
            model = ViewModelProvider(requireActivity()).get(StoreDetailsModel::class.java)
            binding = StoreDetailsHomeFragmentLayoutBinding.inflate(inflater, container, false)
            adapter = StoreDetailsHomeRecyclerViewAdapter()
            val layoutManager = LinearLayoutManager(hostActivity)
            binding!!.recycler.run {
                setLayoutManager(layoutManager)//布局管理器
                setAdapter(this@StoreDetailsHomeFragment.adapter)//添加适配器
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val lm = recyclerView.layoutManager
                        // Position 1 is a dead band: a first visible item of 2 or more pins, 0
                        // unpins, and 1 leaves the views where they are.
                        if (lm is LinearLayoutManager) {
                            //最后一个可见条目的位置
                            val lastVisibleItemPosition = lm.findLastVisibleItemPosition()
                            //第一个可见条目的位置
                            val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
                            // Pin the shop header and nav bar into the top container once scrolled past them,
                            // and move them back into the list when scrolled to the top
                            if (firstVisibleItemPosition > 1) {
                                // Pins only when the container is empty, so repeated scroll events
                                // do not move the views again. The head view goes to index 0 and
                                // the nav view to index 1, the order the unpin branch relies on.
                                if (getBinding()!!.topContainer.childCount < 1) {
                                    val headView = this@StoreDetailsHomeFragment.getAdapter()!!.getHeadView()!!
                                    val followParent = this@StoreDetailsHomeFragment.getAdapter()!!.getFollowParent()!!
                                    followParent.removeAllViews()
                                    getBinding()!!.topContainer.addView(headView, 0)
                                    val navHead = this@StoreDetailsHomeFragment.getAdapter()!!.getNavParent()!!.getChildAt(0)
                                    this@StoreDetailsHomeFragment.getAdapter()!!.getNavParent()!!.removeAllViews()
                                    getBinding()!!.topContainer.addView(navHead, 1)
                                }
                            } else if (firstVisibleItemPosition < 1) {
                                // Reverses the pin: index 0 goes back into the follow parent, then
                                // the old index 1, now at index 0, goes back into the nav parent.
                                if (getBinding()!!.topContainer.childCount > 0) {
                                    val childAt = getBinding()!!.topContainer.getChildAt(0)
                                    getBinding()!!.topContainer.removeViewAt(0)

                                    this@StoreDetailsHomeFragment.getAdapter()!!.getFollowParent()!!.addView(childAt, 0)
                                    if (getBinding()!!.topContainer.childCount > 0) {
                                        val navHead = getBinding()!!.topContainer.getChildAt(0)
                                        getBinding()!!.topContainer.removeViewAt(0)

                                        this@StoreDetailsHomeFragment.getAdapter()!!.getNavParent()!!.addView(navHead, 0)
                                    }
                                }
                            }
                        }
                    }
                })
            }
            adapter!!.run {
                setOnItemChildClickListener { adapter, view, position ->
                    val multipleItem = adapter.getItem(position) as MultipleItem<*>
                    // Type 10 is the header item built in detailObserver; child clicks on any
                    // other item type are ignored.
                    if (multipleItem.itemType == 10) {
                        when (view.id) {
                            R.id.back -> hostActivity?.run {
                                finish()
                            }
                            R.id.follow_parent -> multipleItem.run {
                                val bean = multipleItem.bean as StoreDetailBean.Data.ListBean
                                val shopBean = bean.shop
                                val params = JSONObject()
                                params.put("shopId", shopBean.pkId)
                                // An isFavorite of 1 sends an unfollow request; any other value
                                // sends a follow request.
                                val isFavorite = bean.isFavorite
                                if (isFavorite == 1) {
                                    model.unfollowStore(params)
                                } else {
                                    model.followStore(params)
                                }
                            }
                        }
                    }
                }
            }
            adapter!!.setNavListener(object : StoreDetailsHomeRecyclerViewAdapter.OnNavSelectedListener {
                override fun onSelected(type: Int) {
                    // Resetting to page 1 makes goodsObserver replace the goods block instead of
                    // appending to it.
                    setPageNum(1)
                    setOrder(type)
                    requestGoods()
                }

            })
            // The activity is the lifecycle owner, so updates keep arriving while the activity is
            // alive, not only while this fragment's view exists.
            model.getStoreDetailResult().observe(requireActivity(), detailObserver)
            model.getStoreGoods().observe(requireActivity(), goodsObserver)
        }

        return binding!!.root
    }

    fun getAdapter() = adapter

    fun getBinding() = binding

    /**
     * pageSize is fixed at 10, and pageNum and order are sent as strings.
     */
    private fun requestGoods() {
        val params = RequestParams()
        params.put("pageNum", pageNum.toString())
        params.put("pageSize", "10")
        params.put("shopId", shopId)
        params.put("order", order.toString())
        params.put("goodsName", goodsName)
        model.loadStoreGoods(params)
    }

    private val detailObserver = Observer<StoreDetailBean> {
        // Needs a non-empty list; only its first entry feeds the header item.
        if (it != null && it.data != null && it.data.list != null && it.data.list.size > 0) {
            val picBean = MultipleItem<StoreDetailBean.Data.ListBean>(10, 1, it.data.list[0])
            adapter!!.addData(picBean)
            // Grid mode picks type 8 and list mode type 7, the same choice goodsObserver makes.
            // Each detail emission adds another header and nav pair.
            val itemType = if (adapter!!.isGridMode()!!) 8 else 7
            val navBean = MultipleItem<StoreDetailBean>(itemType, 1)
            adapter!!.addData(navBean)
            // Goods are requested only after the header and nav rows exist, so the first page
            // lands at index 2.
            requestGoods()
        }
    }

    private val goodsObserver = Observer<StoreGoodsBean> {
        if (pageNum != 1) {
            if (it != null && it.data != null && it.data.list != null && it.data.list.size > 0) {
                adapter!!.appendGoods(it.data)
            } else {
                // An empty further page steps pageNum back, for example from 3 to 2, so it again
                // names the last page that returned goods.
                pageNum = pageNum!! - 1
            }
        } else if (it != null && it.data != null && it.data.list != null && it.data.list.size > 0) {
            val itemType = if (adapter!!.isGridMode()!!) 8 else 7
            val goodsBean = MultipleItem<StoreGoodsBean.Data>(itemType, 1, it.data)
            // Only header and nav present: append the goods, otherwise use index 2
            if (adapter!!.data.size < 3) {
                // Fewer than 3 items means only the header and nav rows exist, so the block is
                // added at index 2; otherwise the block already at index 2 is replaced. An empty
                // first page leaves the previous block in place.
                adapter!!.addData(goodsBean)
            } else {
                adapter!!.setData(2, goodsBean)
            }
        }
    }
}
