/*
 * Runs a store detail screen: it reads the shop id from the Intent, asks StoreDetailsModel for the
 * store detail and, only once that arrives, for the store's categories, feeding the results into a
 * StoreDetailsAdapter list. A NestedScrollView listener moves a search bar between the activity's
 * topContainer and the adapter's header container as the page scrolls, and shows or hides
 * topContainer1 on the home tab. The bottom tab bar switches the adapter between home and category
 * content or opens MultiEmotionActivity. The follow button goes through the view model, and the
 * follow-result observer flips the header item's favourite flag and count. The tab callback is
 * attached only inside the detail observer, so tab switching depends on the detail request
 * completing.
 */
package com.symera.hwsappandroid.ui.store

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.allViews
import androidx.core.view.get
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.chat.MultiEmotionActivity
import com.symera.hwsappandroid.databinding.ActivityStoreDetailsNewBinding
import com.symera.hwsappandroid.model.CommentResponseBean
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean
import com.symera.hwsappandroid.model.store.StoreDetailBean
import com.symera.hwsappandroid.model.store.StoreDetailStyleCaseBean
import com.symera.hwsappandroid.ui.StoreDetailsModel
import com.symera.hwsappandroid.ui.adapter.store.StoreDetailsAdapter
import com.symera.hwsappandroid.ui.store.category.StoreDetailCategoryFilterActivity2
import com.symera.hwsappandroid.util.DensityUtil2
import com.symera.hwsappandroid.util.LogUtil

import org.json.JSONObject

import zyz.commonbottom.view.CommonBottomViewImpl

class StoreDetailsNewActivity : BaseActivity() {

    var binding:ActivityStoreDetailsNewBinding ?= null
        private set

    /**
     * shopId and operatorId start from Intent extras; detailObserver later overwrites operatorId
     * and sets shopName from the first store record.
     */
    var shopId:String ?= null
        private set
    var shopName:String ?= null
        private set
    var operatorId:String ?= null
        private set

    /**
     * Two slots filled by initFragments; it is lateinit, so reading it before onCreate finishes
     * throws.
     */
    private lateinit var fragments : Array<Fragment?>
    private var homeFragment : StoreDetailsHomeFragment ?= null
    private var categoryFragment : StoreDetailsCategoryFragment ?= null
    private var serviceFragment : StoreDetailsServiceFragment ?= null

    private  var viewModel:StoreDetailsModel ? = null

    /**
     * Last index reported by the bottom tab callback; the scroll listener hides topContainer1
     * whenever it is not 0.
     */
    var tabIndex:Int ?= 0
    private var topPosition = 0
    var adapter: StoreDetailsAdapter? = null
        private set
    /**
     * Scroll offset in pixels beyond which the search bar moves into topContainer; set to 30dp in
     * initViews, e.g. 90px at density 3.
     */
    var scrollThreshold:Int ?= 0
        private set
    /**
     * Adapter position of the last follow tap, -1 until the first one; commentObserver passes it
     * to updateFollowNumber.
     */
    private var clickedPosition = -1

    /**
     * Assigned only when the detail record carries a styleCase string, so updateHeaderStyle checks
     * isInitialized before reading it.
     */
    private lateinit var storeDetailStyleCaseBean:StoreDetailStyleCaseBean

    /**
     * Reads the store record from adapter item 0, which detailObserver adds first, so a follow
     * result arriving before the detail would fail. The response value is not inspected: each
     * emission flips isFavorite between 1 and 0 and moves followNum by one, e.g. 1 with 20
     * followers becomes 0 with 19.
     */
    private var commentObserver = Observer<CommentResponseBean?> { s ->
        // 关注接口请求完成
        val itemType = (adapter!!.getItem(0) as MultipleItem<*>?)!!.bean as StoreDetailBean.Data.ListBean
        if (itemType.isFavorite == 1) {
            itemType.isFavorite = 0
            adapter!!.showUnfollowed()
            itemType.followNum = itemType.followNum-1
            adapter?.updateFollowNumber(itemType.followNum,clickedPosition)
        }else{
            itemType.isFavorite = 1
            adapter!!.showFollowed()
            itemType.followNum = itemType.followNum+1
            adapter?.updateFollowNumber(itemType.followNum,clickedPosition)
        }
    }

    /**
     * Tabs 0 and 1 both reset the scroll, then switch the adapter and swap which of imageList and
     * categoryRecycler is visible; any other index opens MultiEmotionActivity.
     */
    private val bottomCallback = object :CommonBottomViewImpl.TabCallback{
        override fun onTabChanged(index: Int, ghostIndex: Int) {
            tabIndex = index
            when(index){
                0->{
                    scrollToTopAndReset()
                    adapter!!.switchTab(0)
                    adapter!!.imageList?.visibility = View.VISIBLE
                    adapter!!.categoryRecycler?.visibility = View.GONE
                }
                1->{
                    scrollToTopAndReset()
                    adapter!!.switchTab(1)
                    adapter!!.imageList?.visibility = View.GONE
                    adapter!!.categoryRecycler?.visibility = View.VISIBLE
                }
                else->{
                    scrollToTopAndReset()
                    startActivity(Intent(this@StoreDetailsNewActivity, MultiEmotionActivity::class.java)
                        .putExtra("shopId", shopId)
                        .putExtra("shopName", shopName)
                        .putExtra("operatorId", operatorId))
                    // After 500 ms, selects ghostIndex on the bottom bar again, so that tab's
                    // highlight returns after MultiEmotionActivity opens.
                    ThreadUtils.runOnUiThreadDelayed({
                        binding?.bottom?.selectIndex(ghostIndex)
                    }, 500L)
                }
            }
        }

        // Reselecting tab 2 opens MultiEmotionActivity with shopId and shopName only, without
        // operatorId.
        override fun onTabReselected(index: Int) {
            when(index){
                2->{
                    startActivity(Intent(this@StoreDetailsNewActivity, MultiEmotionActivity::class.java)
                        .putExtra("shopId", shopId)
                        .putExtra("shopName", shopName))
                }
            }
        }
    }

    /**
     * On a non-empty list, only element 0 is used: it becomes a type 10 header item, followed by a
     * type 7 item holding shopId. The callback, header style and category request run even when
     * the list is empty or null.
     */
    private var detailObserver = Observer<StoreDetailBean ?> { bean->
        if (bean?.data?.list != null && bean.data?.list?.size!! >0){
            operatorId = bean.data!!.list!![0].bizUserId
            shopName = bean.data!!.list!![0].shop.shopName
            adapter!!.addData( MultipleItem(10, 1, bean.data!!.list!![0]))
            if (bean.data!!.list!![0].styleCase!=null){
                // styleCase is a JSON string parsed with Gson; updateHeaderStyle uses its
                // backGroundImage.
                storeDetailStyleCaseBean = Gson().fromJson( bean.data!!.list!![0].styleCase,StoreDetailStyleCaseBean::class.java)
            }
           adapter!!.addData( MultipleItem<Any>(7, 1, shopId))
            // Scrolls to position 1 and then 0, so the list ends at its top.
            binding!!.recyclerView.scrollToPosition(1)
            binding!!.recyclerView.scrollToPosition(0)
        }
        binding!!.bottom.setCallBack(bottomCallback)
        updateHeaderStyle(0)
        // Categories are requested only from here, so categoryObserver never fires before a detail
        // response.
        viewModel!!.requestStoreCategory(shopId)
    }

    /**
     * Adds categories only when the list is present and has at least one entry; otherwise the
     * adapter is left untouched.
     */
    private var categoryObserver = Observer<StoreCategoryBean ?> { bean->
        if (bean?.data!=null&&bean.data!!.list!=null&&bean.data!!.list!!.size>0){
            adapter!!.addCategories(bean.data!!.list!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreDetailsNewBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // shopId must be supplied: initFragments dereferences it with !! and throws if the extra
        // is missing.
        shopId = intent.getStringExtra("shopId")
        operatorId = intent.getStringExtra("operatorId")

        applyStatusBarStyle()

        // 初始化
        initViews()

        // 创建Fragment
        initFragments()
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * 公开方法：设置刷新加载是否启用
     */
    fun setRefreshEnabled(enabled: Boolean) {
        // Only load-more is toggled here; pull-down refresh is disabled separately in initViews.
        binding?.swipeToRefresh?.setEnableLoadMore(enabled)
    }

    /**
     * 公开方法：设置头部背景色
     */

    fun setHeaderBackground(color:Int){
        // The same colour goes to topContainer and the status view so the two read as one header
        // band.
        binding!!.topContainer.setBackgroundColor(color)
        binding!!.status.setBackgroundColor(color)
    }

    /**
     * 公开方法：打开分类过滤页面
     */
    fun openCategoryFilter() {
        // Only shopId is passed to the filter screen.
        startActivity(Intent(this, StoreDetailCategoryFilterActivity2::class.java).apply {
            putExtra("shopId", shopId)
        })
    }

    /**
     * 公开方法：完成刷新加载
     */
    fun finishRefreshing() {
        // Ends the load-more state started by the listener set in initViews.
        binding!!.swipeToRefresh.finishLoadMore()
    }

    private fun initViews() {
        setRefreshEnabled(false)
        scrollThreshold = DensityUtil2.dip2px(this@StoreDetailsNewActivity, 30f)
        // Three labels with normal and selected icons; their indices 0, 1 and 2 are the cases
        // handled by bottomCallback.
        binding!!.bottom.setData(arrayOf("首页", "分类", "客服"),
            arrayOf(R.mipmap.store_home,R.mipmap.store_category,R.mipmap.store_message),
            arrayOf(R.mipmap.store_home_select,R.mipmap.store_category_select,R.mipmap.store_message_on)
        )
        viewModel = ViewModelProvider(this).get(StoreDetailsModel::class.java)
        viewModel!!.onActivityAttached(this)
        adapter = StoreDetailsAdapter {}
        val linearLayoutManager = LinearLayoutManager(this@StoreDetailsNewActivity)
        binding!!.recyclerView.layoutManager = linearLayoutManager
        binding!!.recyclerView.adapter = adapter

        // A topContainer with no children means the search bar sits in the adapter header; past
        // scrollThreshold it moves to topContainer, at or below it moves back.
        binding?.nsv?.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // 搜索栏显示/隐藏
                if (scrollY > scrollThreshold!!) {
                    if (binding!!.topContainer.childCount < 1) {
                        addSearchBar()
                    }
                } else {
                    if (binding!!.topContainer.childCount > 0) {
                        addStickySearchBar()
                    }
                }
                // On non-home tabs topContainer1 is always hidden and the adapter is told false,
                // skipping the height check.
                if (tabIndex!=0){
                    binding!!.topContainer1.visibility = View.GONE
                    adapter!!.updateHeadTopContainer(false,binding!!.topContainer1)
                    return
                }
                if (adapter==null) return
                val topHeight = adapter!!.topHeight
                // With T = SizeUtils.dp2px(120f): if topHeight is 500 and T is 360, the bar shows once
                // scrollY passes 140. If topHeight is at most T, it shows only once scrollY passes
                // T.
                binding!!.topContainer1.visibility = if (if (topHeight > SizeUtils.dp2px(120f)) scrollY > topHeight - SizeUtils.dp2px(120f) else scrollY > SizeUtils.dp2px(120f)) View.VISIBLE else View.GONE
                // The adapter receives the same condition that decides topContainer1's visibility,
                // so its header state matches the bar.
                adapter!!.updateHeadTopContainer(if (if (topHeight > SizeUtils.dp2px(120f)) scrollY > topHeight - SizeUtils.dp2px(120f) else scrollY > SizeUtils.dp2px(120f)) true else false,binding!!.topContainer1)
            }
        })

        // Pull-down refresh is off for good; only load-more can trigger the footer.
        binding!!.swipeToRefresh.setEnableRefresh(false)
        // Spins the footer icon with a linear interpolator for a constant rotation speed, then
        // asks the adapter to release its head view; finishRefreshing ends the load.
        binding!!.swipeToRefresh.setOnLoadMoreListener {
            val animation = AnimationUtils.loadAnimation(this@StoreDetailsNewActivity, R.anim.anim_circle_rotate)
            animation.interpolator = LinearInterpolator()
            // 开启旋转动画
            binding!!.swipeToRefresh.refreshFooter!!.getView().findViewById<View>(R.id.icon).startAnimation(animation)
            adapter!!.releaseHeadView()
        }

        // Only header items (type 10) react: back closes the screen, follow sends unfollow when
        // isFavorite is 1 and follow otherwise.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            val itemType = (adapter.getItem(position) as MultipleItem<*>?)!!
            if (itemType.itemType == 10){
                val id = view.id
                if (id == R.id.back) {
                    finish()
                } else if (id == R.id.follow_parent) {
                    val listBean = itemType.bean as StoreDetailBean.Data.ListBean
                    val shop = listBean.shop
                    val singleMap = JSONObject()
                    // The request body carries the shop's pkId under the key shopId, not the
                    // activity's shopId field.
                    singleMap.put("shopId", shop.pkId)
                    if (listBean.isFavorite == 1) {
                        viewModel!!.unfollowStore(singleMap)
                    } else {
                        viewModel!!.followStore(singleMap)
                    }
                    // Stored for commentObserver, which applies the result when the view model
                    // reports back.
                    clickedPosition = position
                }
            }
        }
        // The request is sent before the observers attach; LiveData still delivers the latest
        // value once they do.
        viewModel!!.requestStoreDetail(shopId)
        viewModel!!.getStoreDetailResult().observe(this@StoreDetailsNewActivity, detailObserver)
        viewModel!!.getStoreCategoryResult().observe(activityContext as StoreDetailsNewActivity, categoryObserver)
        viewModel!!.getFollowResult().observe(this@StoreDetailsNewActivity, commentObserver)
    }

    /**
     * When a style case is present, index is ignored and the back icon is chosen from the
     * background image; otherwise index picks the updateBackIcons branch.
     */
    private fun updateHeaderStyle(index:Int){
        /**
         * index 1 代表上拉搜索模式  index 0 是列表模式  index 2 是滑动模式
         */

        if (this::storeDetailStyleCaseBean.isInitialized){
            // True only for a non-null, non-empty background image.
            val image = storeDetailStyleCaseBean.backGroundImage!=null&&storeDetailStyleCaseBean.backGroundImage.isNotEmpty()
            // An empty adapter header container means the search bar sits in topContainer, so its
            // first child's back icon is set to black.
            if (adapter?.topViewParent?.childCount ==0){
                binding?.topContainer?.get(0)?.findViewById<ImageView>(R.id.back_image)?.setImageResource(R.mipmap.store_head_back_black)
            }else{
                adapter?.topViewParent?.get(0)?.findViewById<ImageView>(R.id.back_image)?.setImageResource(if (image) R.mipmap.store_head_back else R.mipmap.store_head_back_black)
            }
        }else{
            when(index){
                0->{
                    // Index 0 waits 200 ms before recolouring, on a Handler bound to the calling
                    // thread.
                    Handler().postDelayed({
                        updateBackIcons(0)
                    },200L)
                }
                1->{
                    updateBackIcons(1)
                }
                2->{
                    updateBackIcons(2)
                }
            }
        }
    }

    private fun initFragments(){
        fragments = arrayOfNulls(2)
        // The home and category fragments get the shop id; the service fragment is created without
        // it.
        homeFragment = StoreDetailsHomeFragment(shopId!!)
        categoryFragment = StoreDetailsCategoryFragment(shopId!!)
        serviceFragment = StoreDetailsServiceFragment()
        fragments[0] = homeFragment
        fragments[1] = categoryFragment
    }

    /**
     * Both adapter header views must exist, since the !! on them throws otherwise. Clears the
     * adapter's header container and inserts the bar at index 0 of topContainer.
     */
    private fun addSearchBar(){
        val sizeView = adapter!!.topView!!
        val imgView = adapter!!.topViewParent!!
        imgView.removeAllViews()
        binding!!.status.visibility = View.VISIBLE
        val parent: View = LayoutInflater.from(this@StoreDetailsNewActivity).inflate(R.layout.layout_top_serach_scrollup, null)
        parent.findViewById<RelativeLayout>(R.id.back).setOnClickListener{
            finish()
        }
        parent.findViewById<LinearLayout>(R.id.search_parent).setOnClickListener {
            openCategoryFilter()
        }
        if (binding?.topContainer!=null){
            // Index 0 is the child that addStickySearchBar later removes.
            binding?.topContainer?.addView(parent,0)
        }
        if (binding?.topContainer!=null){
        }
        // Index 2 selects the topContainer branch of updateBackIcons when no style case is set.
        updateHeaderStyle(2)
    }

    private fun addStickySearchBar(){
        // Removes topContainer's first child, which the scroll listener's childCount check treats
        // as the bar.
        if (binding!!.topContainer.childCount==0) return
        binding!!.topContainer.removeViewAt(0)
        val parent: View = LayoutInflater.from(this@StoreDetailsNewActivity).inflate(R.layout.layout_top_serach_scrollup, null)
        // Same layout as addSearchBar, restyled with a transparent background, a translucent
        // search pill, grey hint text and its own search icon.
        parent.setBackground(parent.resources.getDrawable(R.drawable.transparent_drawble))
        parent.findViewById<LinearLayout>(R.id.search_parent).background = parent.context.resources.getDrawable(R.drawable.bg_b3ffffff_raduis_15)
        parent.findViewById<TextView>(R.id.search_text).text = "搜本店"
        parent.findViewById<RelativeLayout>(R.id.back).setOnClickListener{
            finish()
        }
        parent.findViewById<TextView>(R.id.search_text).setTextColor(parent.context.resources.getColor(R.color.color_999999))
        parent.findViewById<LinearLayout>(R.id.search_parent).setOnClickListener {
            openCategoryFilter()
        }

        parent.findViewById<ImageView>(R.id.ivSearch).setImageDrawable(parent.context.resources.getDrawable(R.mipmap.store_detail_search_icon))
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        parent.layoutParams = layoutParams
        // The status view is hidden here and shown again by addSearchBar.
        binding!!.status.visibility = View.GONE
        if (adapter?.topViewParent!=null){
            adapter?.topViewParent!!.addView(parent,0)
        }
        updateHeaderStyle(1)
    }
    /**
     * Both branches reset topPosition and move the bar back into the adapter header; the smooth
     * scroll runs only when the first visible item is past 0.
     */
    private fun scrollToTopAndReset() {
        val layoutManager: RecyclerView.LayoutManager? = binding!!.recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager
            linearLayoutManager.findLastVisibleItemPosition()
            val firstItemPosition: Int = linearLayoutManager.findFirstVisibleItemPosition()

            if (firstItemPosition > 0) {
                // 如果顶部不在第0项位置，使用平滑滚动
                binding!!.recyclerView.smoothScrollToPosition(0)
                topPosition = 0
                if (binding!!.topContainer.childCount >0){
                    addStickySearchBar()
                }
            } else {
                topPosition = 0
                if (binding!!.topContainer.childCount >0){
                    addStickySearchBar()
                }
            }
            // Jumps straight to position 0 after any smooth scroll has been requested.
            binding!!.recyclerView.scrollToPosition(0)
        }
    }
    /**
     * 将头部区域中的返回按钮图标设置为黑色
     *
     * @param mark 为 2 时遍历 topContainer 的所有子视图，
     * 否则遍历适配器头部容器的所有子视图
     */
    private fun updateBackIcons(mark: Int) {
        if (mark == 2){
            // 遍历顶部容器的所有子视图
            if (binding?.topContainer!=null){
                // allViews yields the container and every descendant, so an ancestor and its
                // children can each find the same back_image and set it again.
                val children: Sequence<View> = binding?.topContainer!!.allViews
                for (child in children) {
                    LogUtil.logDebug(child.javaClass.simpleName, "sisisisisis+1")
                    if (child.findViewById<View>(R.id.back_image) != null) {
                        val backButton = child.findViewById<ImageView>(R.id.back_image)
                        backButton?.setImageResource(R.mipmap.store_head_back_black)
                    }
                }
            }
        }else{
            // 遍历适配器头部容器的所有子视图
            if (adapter?.topViewParent!=null&&adapter?.topViewParent!!.allViews!=null){
                val children: Sequence<View> = (adapter?.topViewParent   ?:return).allViews
                for (child in children) {
                    LogUtil.logDebug(child.javaClass.simpleName, "sisisisisis+2")
                    if (child.findViewById<View>(R.id.back_image) != null) {
                        val backButton = child.findViewById<ImageView>(R.id.back_image)
                        backButton?.setImageResource(R.mipmap.store_head_back_black)
                    }
                }
            }

        }
    }

}
