/*
 * Shows a shop's goods, filtered by sort order and a name keyword, under a header whose views stay
 * pinned to the top while the list scrolls. onCreate reads the shop and category extras, seeds the
 * adapter with two fixed items, wires the scroll, load-more and item listeners, sends the first
 * request and observes the goods result. Every request goes through requestGoods, which builds its
 * parameters from the activity's mutable fields, so any listener must update those fields before
 * it calls reload. Results return to handleGoodsBean, which either appends a later page or places
 * the list item at adapter position 2.
 */
package com.symera.hwsappandroid.ui.adapter.store.category

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivityStoreDetailCategoryFilterBinding
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean
import com.symera.hwsappandroid.model.store.StoreGoodsBean
import com.symera.hwsappandroid.util.DensityUtil
import com.symera.hwsappandroid.viewmodel.store.StoreCategoryFilterModel

import k5.s_2

import k7.a_2

/**
 * Implements OnDismissListener so that onDismiss can clear the loading dialog reference and the
 * next request can create a new dialog.
 */
class StoreDetailCategoryFilterActivity : BaseActivity(), DialogInterface.OnDismissListener {

    lateinit var binding: ActivityStoreDetailCategoryFilterBinding
    lateinit var adapter: StoreDetailsCategoryFilterListAdapter
    private var categoryId:String?=null
    private var shopId:String?=null
    private lateinit var model: StoreCategoryFilterModel
    var categoryName:String?=null
    private var loadingDialog: a_2? = null
    /**
     * Running total of vertical scroll in pixels, compared against headerThreshold to decide
     * whether the header views are pinned.
     */
    var scrollOffset: Int? = 0
    var headerThreshold: Int? = 0
    var keyword: String = ""

    private var isOwn:Boolean=false

    /**
     * Sort order sent with each request; the category listener replaces it, and each change
     * restarts paging at page 1.
     */
    var order: Int? = 1
    /**
     * Page to request next; load-more adds one, and an empty later page takes it back.
     */
    var pageNum: Int? = 1

    private val categoryObserver = Observer<StoreCategoryFilterBean> { handleCategoryBean(it) }
    private val goodsObserver = Observer<StoreGoodsBean> { handleGoodsBean(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pinning starts once the list has scrolled past 40dp converted to pixels.
        headerThreshold = DensityUtil.dp2px(mContext, 40f)
        binding = ActivityStoreDetailCategoryFilterBinding.inflate(
            layoutInflater
        )
        categoryId=intent.getStringExtra("categoryId")
        shopId=intent.getStringExtra("shopId")
        isOwn=intent.getBooleanExtra("isOwn",false)
        categoryName=intent.getStringExtra("categoryName")
        setContentView(binding.root)
        super.setStatusBarColor(R.color.white)
        model = ViewModelProvider(this)[StoreCategoryFilterModel::class.java]
        model.init(this)
        // A null or empty category name is passed to the adapter as an empty string.
        adapter= StoreDetailsCategoryFilterListAdapter(if (categoryName.isNullOrEmpty()) "" else categoryName.toString())
        val manager = LinearLayoutManager(mContext)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is negative when scrolling up, so the total falls back below the threshold.
                // For example, if the threshold is 110 px, scrolls of 60 and 70 give 130 and pin
                // the header, and a later scroll of -30 gives 100 and unpins it.
                scrollOffset = scrollOffset!!.plus(dy)
                if (scrollOffset!! > headerThreshold!!) {
                    // 显示吸附View
                    if (binding.topContainer.childCount < 1) {
                        val view = adapter.topViewParent!!.getChildAt(0)
                        adapter.topViewParent!!.removeAllViews()
                        binding.topContainer.addView(view, 0)
                    }

                    if(binding.topContainer1!!.childCount == 0){
                        val view = adapter.navParent!!.getChildAt(0)
                        adapter.navParent!!.removeAllViews()
                        binding.topContainer1!!.addView(view, 0)
                    }
                } else {
                    // 隐藏吸附View
                    if (binding.topContainer.childCount > 0) {
                        val view = binding.topContainer.getChildAt(0)
                        binding.topContainer.removeAllViews()
                        adapter.topViewParent!!.addView(view, 0)
                    }
                    if(binding.topContainer1!!.childCount == 1){
                        val view = binding.topContainer1!!.getChildAt(0)
                        binding.topContainer1!!.removeViewAt(0)
                        adapter.navParent!!.addView(view, 0)
                    }
                }
            }
        })

        binding.refreshLayout.E(false)
        binding.refreshLayout.setOnLoadMoreListener {
            val rotate = AnimationUtils.loadAnimation(this, R.anim.anim_circle_rotate)
            rotate.interpolator = LinearInterpolator()
            binding.refreshLayout.refreshFooter!!.view.findViewById<View>(R.id.icon).startAnimation(rotate)
            // A null page stays null; otherwise the next page is requested with the current order
            // and keyword.
            pageNum = if (pageNum == null) null else pageNum!!.plus(1)
            reload()
        }

        adapter.setOnItemChildClickListener { mAdapter, view, position ->
            val item =  mAdapter.getItem(position) as MultipleItem<*>
            // Only the back control inside the seeded item of type 10 reacts; other child clicks
            // are ignored.
            if(item.itemType==10 && view.id==R.id.back) {
                finish()
            }
        }

        // These two items hold adapter positions 0 and 1; the result handlers put the goods list
        // at position 2.
        adapter.addData(MultipleItem(10, 1))
        adapter.addData(MultipleItem(8, 1))
        adapter.setItemListener(object :StoreDetailsCategoryFilterListAdapter.CategoryItemListener{
            override fun onCategorySelected(order: Int) {
                this@StoreDetailCategoryFilterActivity.order = order
                pageNum=1
                reload()
            }
            override fun onKeywordChanged(keyWord: String) {
                // The keyword is also stored as categoryName because requestGoods sends
                // categoryName as the goodsName filter.
                this@StoreDetailCategoryFilterActivity.keyword = if (keyWord.isEmpty()) "" else keyWord
                this@StoreDetailCategoryFilterActivity.categoryName = if (keyWord.isEmpty()) "" else keyWord
                pageNum=1
                reload()
            }
        })
        if(categoryId.isNullOrEmpty()) {
            requestGoods()
        } else {
            requestGoods()
        }

        // Registered after the first request is sent; a LiveData observer still receives the value
        // the request produces.
        model.goodsResult().observe(this, goodsObserver)
    }
    private fun reload() {
        if(categoryId.isNullOrEmpty()) {
            requestGoods()
        } else {
            requestGoods()
        }
    }

    private fun requestGoods() {
        // Reuses an existing dialog, so overlapping requests do not create a second one.
        showLoadingDialog()
        val requestParams = s_2()
        requestParams.m("pageNum", pageNum.toString())
        requestParams.m("pageSize", "10")
        requestParams.m("shopId", shopId)
        requestParams.m("order", order.toString())
        // The page size is fixed at 10, and an empty categoryName sends no name filter text.
        requestParams.m("goodsName", if (categoryName.isNullOrEmpty()) "" else categoryName.toString())
        model.loadGoods(requestParams)
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = a_2.c(this, "", true, false, this)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Clearing the reference here lets showLoadingDialog build a fresh dialog for the next
        // request.
        loadingDialog = null
    }

    private fun handleCategoryBean(bean: StoreCategoryFilterBean?) {
        loadingDialog?.dismiss()
        // Any page other than 1 is a load-more result; the footer is stopped whether the page has
        // data or not.
        if (pageNum != 1) {
            binding.refreshLayout.finishLoadMore()
            if (bean?.data != null && bean.data?.list != null && bean.data!!.list.size > 0) {
                adapter.categoryList = bean.data!!.list
            } else {
                // Moves back to the previous page so the next load-more asks for the same page
                // again. For example, an empty page 3 resets pageNum to 2, and the next load-more
                // requests 3.
                pageNum = pageNum!!.minus(1)
            }
        } else if (bean != null) {
            if (bean.data != null && bean.data?.list != null && bean.data!!.list.size > 0) {
                binding.emptyView.visibility = View.GONE
                // With only the two seeded items present, the result item is appended; otherwise
                // position 2 and the new item are handed to adapter.S.
                if (adapter.data.size < 3) {
                    adapter.addData(MultipleItem(7, 1, bean.data!!.list))
                } else {
                    adapter.S(
                        2,
                        MultipleItem(7, 1, bean.data!!.list)
                    )
                }
            } else {
                // Drops everything after the header and navigation items
                val size = adapter.data.size
                for (i in 2 until size) {
                    adapter.data.removeAt(i)
                }
                adapter.notifyDataSetChanged()
                binding.emptyView.visibility = View.VISIBLE
            }
        }
    }

    private fun handleGoodsBean(bean: StoreGoodsBean?) {
        loadingDialog?.dismiss()
        // Later pages are passed to the adapter through setGoodsList instead of replacing the item
        // at position 2.
        if (pageNum != 1) {
            binding.refreshLayout.finishLoadMore()
            if (bean?.data != null && bean.data?.list != null && bean.data!!.list.size > 0) {
                adapter.setGoodsList(bean.data!!.list)
            } else {
                pageNum = pageNum!!.minus(1)
            }
        } else {
            if (bean != null) {
                // For page 1, a non-empty list hides the empty view. A null bean leaves the list
                // unchanged but still resets the pinned views and scroll state below.
                if (bean.data != null && bean.data?.list != null && bean.data!!.list.size > 0) {
                    binding.emptyView.visibility = View.GONE
                    if (adapter.data.size < 3) {
                        adapter.addData(MultipleItem(15, 1, bean.data!!.list))
                    } else {
                        adapter.S(
                            2,
                            MultipleItem(15, 1, bean.data!!.list)
                        )
                    }
                } else {
                    // Drops everything after the header and navigation items
                    val size = adapter.data.size
                    for (i in 2 until size) {
                        adapter.data.removeAt(i)
                    }
                    adapter.notifyDataSetChanged()
                    binding.emptyView.visibility = View.VISIBLE
                }
            }
            // A first-page result means a new order or keyword, so the pinned views go back into
            // the adapter. scrollOffset is then zeroed and the list scrolled to the top, which
            // keeps the running total consistent with the list's real position.
            if (binding.topContainer.childCount > 0) {
                val view = binding.topContainer.getChildAt(0)
                binding.topContainer.removeAllViews()
                adapter.topViewParent!!.addView(view, 0)
            }
            if (binding.topContainer1!!.childCount == 1) {
                val view = binding.topContainer1!!.getChildAt(0)
                binding.topContainer1!!.removeViewAt(0)
                adapter.navParent!!.addView(view, 0)
            }
            scrollOffset = 0
            binding?.recyclerView?.scrollToPosition(0)
        }
    }
}
