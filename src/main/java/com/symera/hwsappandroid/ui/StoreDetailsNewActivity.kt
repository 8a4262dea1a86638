/*
 * Shows one store's details in a single adapter-backed list, with a bottom tab bar whose callback
 * switches the adapter between its home and category containers or opens MultiEmotionActivity.
 * onCreate reads shopId and operatorId from the intent, then initViews wires the tabs, scrolling,
 * loading and clicks and starts loading the store detail. The detail observer adds the list items
 * and then asks the view model for categories, and the category observer hands the result to the
 * adapter. A scroll listener moves an inflated top-title header between binding.k and the
 * adapter's top-title container. It also shows or hides binding.l as a pinned label while tab 0 is
 * selected.
 */
package com.symera.hwsappandroid.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.x_2
import com.blankj.utilcode.util.z_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivityStoreDetailsNewBinding
import com.symera.hwsappandroid.model.CommentResponseBean
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean
import com.symera.hwsappandroid.model.store.StoreDetailBean
import com.symera.hwsappandroid.ui.adapter.store.StoreDetailsAdapter
import com.symera.hwsappandroid.ui.adapter.store.category.StoreDetailCategoryFilterActivity2
import com.symera.hwsappandroid.ui.fragment.StoreDetailsCategoryFragment
import com.symera.hwsappandroid.ui.fragment.StoreDetailsHomeFragment
import com.symera.hwsappandroid.ui.fragment.StoreDetailsServiceFragment
import com.symera.hwsappandroid.util.DensityUtils

import org.json.JSONObject

import t6.f_2

import zyz.commonbottom.view.CommonBottomViewImpl

class StoreDetailsNewActivity : BaseActivity() {
    private var binding: ActivityStoreDetailsNewBinding? = null
    private var fragments: Array<Fragment?>? = null
    private var homeFragment: StoreDetailsHomeFragment? = null
    private var categoryFragment: StoreDetailsCategoryFragment? = null
    private var serviceFragment: StoreDetailsServiceFragment? = null
    private var viewModel: StoreDetailsModel? = null
    private var adapter: StoreDetailsAdapter? = null
    /**
     * Starts at 0 to match the first tab, and the scroll listener only pins the label while it
     * equals 0. It can be set from outside through setTabIndex, and a null value counts as "not
     * tab 0".
     */
    private var tabIndex: Int? = 0
    private var shopId: String? = null
    private var shopName: String? = null
    private var operatorId: String? = null

    /**
     * Handles three tabs in the order passed to setTabs in initViews. Indices 0 and 1 switch which
     * adapter container is visible, and any other index opens MultiEmotionActivity.
     */
    private val tabCallback = object : CommonBottomViewImpl.CallBack {
        override fun onTabSelected(index: Int, lastIndex: Int) {
            tabIndex = index
            when (index) {
                0 -> {
                    // Each branch first returns the list to the top, so the new container is shown
                    // from its start and any header pinned into binding.k is moved back into the
                    // adapter.
                    scrollListToTop()
                    adapter!!.setCurrentTab(0)
                    adapter!!.getHomeContainer()?.setVisibility(View.VISIBLE)
                    adapter!!.getCategoryContainer()?.setVisibility(View.GONE)
                }
                1 -> {
                    //切换分类
                    scrollListToTop()
                    adapter!!.setCurrentTab(1)
                    adapter!!.getHomeContainer()?.setVisibility(View.GONE)
                    adapter!!.getCategoryContainer()?.setVisibility(View.VISIBLE)
                }
                else -> {
                    scrollListToTop()
                    // The third tab never stays selected. It only launches the chat screen,
                    // passing shopId, the shop name taken from the detail response, and
                    // operatorId.
                    startActivity(
                        Intent(
                            this@StoreDetailsNewActivity,
                            MultiEmotionActivity::class.java
                        ).putExtra(
                            "shopId",
                            shopId
                        ).putExtra("shopName", getShopName2()).putExtra(
                            "operatorId",
                            operatorId
                        )
                    )
                    // Restore the previously selected tab once the chat screen has opened
                    z_2.i({
                        binding?.f?.selectTab(lastIndex)
                    }, 500L)
                }
            }
        }

        override fun onTabReselected(index: Int) {
            // Reselecting index 2 opens the same screen again but sends only shopId and shopName.
            if (index == 2) {
                startActivity(
                    Intent(
                        this@StoreDetailsNewActivity,
                        MultiEmotionActivity::class.java
                    ).putExtra(
                        "shopId",
                        shopId
                    ).putExtra("shopName", getShopName2())
                )
            }
        }
    }

    private var scrollY = 0
    private var topOffset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before setContentView and before any later step, because every
        // later step reaches views through it with !!.
        binding = ActivityStoreDetailsNewBinding.c(layoutInflater)
        setContentView(binding!!.root)
        shopId = intent.getStringExtra("shopId")
        operatorId = intent.getStringExtra("operatorId")

        // The order matters: initViews creates the adapter and view model and starts the detail
        // load, then initFragments builds the fragment instances from shopId.
        initWindow()

        initViews()
        initFragments()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun initFragments() {
        fragments = arrayOfNulls<Fragment>(2)
        // shopId!! throws when the launching intent carried no "shopId" extra.
        homeFragment = StoreDetailsHomeFragment(shopId!!)
        categoryFragment = StoreDetailsCategoryFragment(shopId!!)
        serviceFragment = StoreDetailsServiceFragment()

        fragments!![0] = homeFragment
        fragments!![1] = categoryFragment
    }

    private fun initViews() {
        setRefreshEnabled(false)
        // This threshold, computed once from 30f by DensityUtils.dp2px, is the scroll position
        // where the header moves between the adapter and binding.k.
        topOffset = DensityUtils.dp2px(this, 30f)
        binding!!.f.setTabs(
            arrayOf(
                "首页",
                "分类",
                "客服"
            ), arrayOf(
                R.mipmap.store_home,
                R.mipmap.store_category,
                R.mipmap.store_message
            ), arrayOf<Int>(
                R.mipmap.store_home_select,
                R.mipmap.store_category_select,
                R.mipmap.store_message_on
            )
        )
        // The callback is attached right after the tabs are set, so the first user tap reaches
        // tabCallback.
        binding!!.f.setCallBack(tabCallback)

        viewModel = ViewModelProvider(this).get(
            StoreDetailsModel::class.java
        )

        adapter = StoreDetailsAdapter() {}

        val layoutManager = LinearLayoutManager(this)
        binding!!.h.layoutManager = layoutManager
        binding!!.h.adapter = adapter

        // Runs on every scroll change, so the child-count checks below make each header move
        // happen only once per crossing of topOffset. For example, with topOffset 90, moving from
        // 80 to 100 pins the header once, and further scrolling at 100 and beyond does nothing
        // until scrollY falls back to 90 or less.
        binding?.g?.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val marginTop = topOffset!!

            if (scrollY > marginTop) {
                    if (binding!!.k.childCount < 1) {
                        addPinnedHeader()
                    }
            } else {
                if (binding!!.k.childCount > 0) {
                    moveHeaderToAdapter()
                }
            }
            if (tabIndex == null || tabIndex!! != 0) {
                binding!!.l.visibility = View.GONE
                adapter!!.setLabelPinned(false, binding!!.l)
            } else {
                val firstLabelHeight = adapter?.getFirstLabelHeight() ?: return@setOnScrollChangeListener
                // With T = x_2.a(120f), a first label taller than T pins once scrollY passes its
                // height minus T, and otherwise once scrollY passes T. For example, with T = 360,
                // a label 1000 high pins after 640, and a label 300 high pins after 360.
                if (if (firstLabelHeight > x_2.a(120f)) scrollY > firstLabelHeight - x_2.a(120f) else scrollY > x_2.a(120f)) {
                    binding!!.l.visibility = View.VISIBLE
                    adapter!!.setLabelPinned(true, binding!!.l)
                } else {
                    binding!!.l.visibility = View.GONE
                    adapter!!.setLabelPinned(false, binding!!.l)
                }
            }
        }

        binding!!.j.E(false)
        // The load-more handler starts the footer icon spinning with a linear interpolator, so the
        // turn speed stays even, and then asks the adapter for the next page.
        binding!!.j.G { it: f_2 ->
            val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_circle_rotate)
            rotateAnimation.interpolator = LinearInterpolator()
            binding!!.j.refreshFooter!!.getView().findViewById<View>(R.id.icon).startAnimation(rotateAnimation)
            adapter!!.loadMore()
        }

        // Only items of type 10 react to child clicks, which is the item built from the first
        // detail entry in detailObserver. The back view closes the screen, and the follow view
        // sends the shop's pkId to the view model.
        adapter!!.a0() { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            try {
                val multipleItem = adapter.getItem(position) as MultipleItem<*>

                when (multipleItem.itemType) {
                    10 -> {
                        when (view!!.id) {
                            R.id.back -> {
                                finish()
                            }
                            R.id.follow_parent -> {
                                val bean = multipleItem.bean as StoreDetailBean.Data.ListBean
                                val shopBean = bean.shop
                                val param = JSONObject()
                                param.put("shopId", shopBean.pkId)
                                val follow: Int? = bean.isFavorite
                                // An isFavorite of exactly 1 means the store is followed and gets
                                // cancelFollow. A value of 0 or null leads to follow.
                                if (follow == 1) {
                                    viewModel!!.cancelFollow(param)
                                } else {
                                    viewModel!!.follow(param)
                                }
                            }

                        }
                    }
                }
            }catch (e: Throwable){
                throw e
            }

        }

        // The load starts before the observers are attached. The detail observer then triggers
        // loadCategory, so the category request always follows the detail response.
        viewModel!!.loadStoreDetail(shopId)

        viewModel!!.getStoreDetailData().observe(this, detailObserver!!)
        viewModel!!.getCategoryData().observe(mContext as StoreDetailsNewActivity, categoryObserver!!)

        viewModel!!.getFavoriteData().observe(this, favoriteObserver!!)
    }

    /**
     * Ignores the response body and flips the adapter's first item between followed and
     * unfollowed. This relies on item 0 being the type-10 ListBean item, and a different item
     * there throws ClassCastException.
     */
    private var favoriteObserver: Observer<CommentResponseBean?>? =
        Observer { result: CommentResponseBean? ->

            var followItem = adapter!!.getItem(0) as MultipleItem<*>
            var listBean = followItem.bean as StoreDetailBean.Data.ListBean
            if (listBean.isFavorite == 1) {
                listBean.isFavorite = 0
                adapter!!.showUnfollowed()
            } else {
                listBean.isFavorite = 1
                adapter!!.showFollowed()
            }
        }

    /**
     * Property initializers run when the activity is constructed, so this observer and the other
     * two already exist when initViews passes them with !!.
     */
    private var detailObserver: Observer<StoreDetailBean?>? =
        Observer { result: StoreDetailBean? ->
            if (result != null && result.data != null) {
                val list = result.data.list
                // Only the first list entry is used. It supplies operatorId and shopName and
                // becomes the type-10 item, followed by a type-7 item carrying shopId.
                if (list != null && list.size > 0) {
                    operatorId = result.data.list[0].bizUserId
                    shopName = result.data.list[0].shop.shopName
                    adapter!!.e(MultipleItem(10, 1, result.data.list[0]))
                    adapter!!.e(MultipleItem(7, 1, shopId))
                    binding!!.h.scrollToPosition(1)
                    binding!!.h.scrollToPosition(0)
                }
            }
            // Runs even when the response or its list is null or empty, so categories load whether
            // or not detail items were added.
            viewModel!!.loadCategory(shopId)
        }


    private var categoryObserver: Observer<StoreCategoryBean?>? =
        Observer { result: StoreCategoryBean? ->
            if (result != null && result.data != null) {
                // An empty or missing category list leaves the adapter's category list as it was.
                if (result.data.list != null && result.data.list.size > 0) {
                    adapter!!.setCategoryList(result.data.list)
                }
            }
        }

    /**
     * Called when scrolling passes topOffset. It empties the adapter's top-title container, shows
     * binding.i, and puts a freshly inflated header with its back and search listeners at index 0
     * of binding.k.
     */
    private fun addPinnedHeader() {
        // Throws if the adapter has no head view holder yet.
        adapter!!.getHeadViewHolder()!!
        val adapterHeader = adapter!!.getTopTitleContainer()
        adapterHeader!!.removeAllViews()
        binding!!.i.visibility = View.VISIBLE
        val toptitle =
            LayoutInflater.from(this)
                .inflate(R.layout.layout_top_serach_scrollup, null)
        toptitle.findViewById<RelativeLayout>(R.id.back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })

        toptitle.findViewById<LinearLayout>(R.id.search_parent)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    openCategoryFilter()
                }
            })

        binding?.k?.addView(toptitle, 0)
    }

    /**
     * Does the reverse of addPinnedHeader. It removes the pinned header and inflates a new one
     * restyled with the search background, white text and the store back and search icons. It then
     * hides binding.i and inserts the header into the adapter's container, so the header lives in
     * one place at a time.
     */
    private fun moveHeaderToAdapter() {
        // This guard keeps removeViewAt(0) from failing when nothing is pinned.
        if (binding!!.k.childCount == 0) {
            return
        }
        binding!!.k.removeViewAt(0)
        val toptitle =
            LayoutInflater.from(this)
                .inflate(R.layout.layout_top_serach_scrollup, null)
        toptitle.findViewById<LinearLayout>(R.id.search_parent)
            .setBackground(toptitle.context.resources.getDrawable(R.drawable.store_head_search_bg))
        toptitle.findViewById<RelativeLayout>(R.id.back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
        toptitle.findViewById<ImageView>(R.id.ivBack)
            .setImageDrawable(
                toptitle.context.resources.getDrawable(R.mipmap.store_head_back)
            )
        toptitle.findViewById<TextView>(R.id.search_text)
            .setTextColor(
                toptitle.context.resources.getColor(R.color.white)
            )
        toptitle.findViewById<LinearLayout>(R.id.search_parent)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    openCategoryFilter()
                }
            })
        toptitle.findViewById<ImageView>(R.id.ivSearch)
            .setImageDrawable(
                toptitle.context.resources.getDrawable(R.mipmap.store_detail_search_icon)
            )
        toptitle.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        binding?.let {
            it.i.visibility = View.GONE

            adapter?.getTopTitleContainer()?.addView(toptitle, 0)
        }

    }

    /**
     * Opens the category filter for this shop. Both header variants route their search area here.
     */
    fun openCategoryFilter() {
        val intent = Intent(this, StoreDetailCategoryFilterActivity2::class.java)
        intent.putExtra("shopId", shopId)
        startActivity(intent)
    }

    fun finishRefresh() {
        binding!!.j.n()
    }

    fun getBinding(): ActivityStoreDetailsNewBinding? {
        return binding
    }

    fun getTabIndex(): Int? {
        return tabIndex
    }

    fun getTopOffset(): Int? {
        return topOffset
    }

    fun getAdapter(): StoreDetailsAdapter? {
        return adapter
    }

    fun getOperatorId(): String? {
        return operatorId
    }

    fun setRefreshEnabled(refreshEnabled: Boolean) {
        binding?.j?.D(refreshEnabled)
    }

    fun getShopId(): String? {
        return shopId
    }

    fun getShopName2(): String? {
        return shopName
    }

    fun setTabIndex(tabIndex: Int?) {
        this.tabIndex = tabIndex
    }

    /**
     * Both branches reset scrollY and unpin the header. When the first visible position is past 0,
     * a smooth scroll starts, and the final scrollToPosition(0) then jumps straight to the top in
     * every case.
     */
    private fun scrollListToTop() {
        val layoutManager = binding!!.h.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager
            val lastItemPos = linearLayoutManager.findLastVisibleItemPosition()
            val firstItemPos = linearLayoutManager.findFirstVisibleItemPosition()
            if (firstItemPos > 0) {
                binding!!.h.smoothScrollToPosition(0)
                this.scrollY = 0
                if (binding!!.k.childCount > 0) {
                    moveHeaderToAdapter()
                }
            } else {
                this.scrollY = 0
                if (binding!!.k.childCount > 0) {
                    moveHeaderToAdapter()
                }
            }
            binding!!.h.scrollToPosition(0)
        }
    }

    /**
     * Both header hosts get the same color, so the header looks the same whether it is pinned or
     * not.
     */
    fun setHeaderBackground(color: Int){
        binding!!.k.setBackgroundColor(color)
        binding!!.i.setBackgroundColor(color)
    }
}
