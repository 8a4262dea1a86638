/*
 * Shows a shopping screen for the "northKorea" category code, with a rotating banner of up to four
 * items above a tabbed pager that has one page per category. onCreate styles the status bar, binds
 * the views, attaches the collapse listener and starts loadData. loadData sends two independent
 * view-model requests. The banner callback fills the rotating view, and a tap on any banner slot
 * opens product detail through openProductDetail. The category callback hands its list to
 * setupTabs, which builds the tabs, their fragments and the pager adapter.
 */
package com.symera.hwsappandroid.ui.v3point0

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.symera.hwsappandroid.BaseFragment
import com.symera.hwsappandroid.MainActivity
import com.symera.hwsappandroid.databinding.ActivityNorthKoreaGoodsListBinding
import com.symera.hwsappandroid.model.V3point0.V3Point0AllBannerBean
import com.symera.hwsappandroid.model.V3point0.V3Point0AllCategoryBean
import com.symera.hwsappandroid.ui.ProductDetailActivityNew
import com.symera.hwsappandroid.ui.home.HomeSearchActivity
import com.symera.hwsappandroid.util.LogUtil
import com.symera.hwsappandroid.viewmodel.v3point0.V3Point0ViewModel
import org.json.JSONObject
import kotlin.math.abs

class NorthKoreaGoodsListActivity : V3Point0BaseActivity<ActivityNorthKoreaGoodsListBinding>(ActivityNorthKoreaGoodsListBinding::inflate) {
    private lateinit var binding: ActivityNorthKoreaGoodsListBinding
    private val viewModel: V3Point0ViewModel by lazy { ViewModelProvider(this)[V3Point0ViewModel::class.java] }
    private val fragments = mutableListOf<BaseFragment>()
    private var currentTab: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both window settings are applied before super.onCreate, so they are already set when the
        // base class creates the content.
        MainActivity.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        // This must run before any use of binding, because reading the lateinit field earlier
        // throws UninitializedPropertyAccessException.
        binding = getViewBinding()
        binding.back.setOnClickListener { finish() }
        setupAppBarScroll()
        loadData()
        super.setupTabListener()
    }

    private fun loadData() {
        // 获取标签数据
        viewModel.attach(this)
        val jsonObject = JSONObject()
        jsonObject.put("categoryCode", "northKorea")
        jsonObject.put("type", 3) //banner 接口默认type传3
        // The callback receives a Result. Nothing is drawn when the request fails or returns null
        // data.
        viewModel.getAllBanner(jsonObject) { result ->
            val data = result.getOrNull()
            if (result.isSuccess && data != null) {
                // The data is cast without a check, so a payload of another type would throw
                // ClassCastException.
                val list = (data as V3Point0AllBannerBean).list
                if (!list.isNullOrEmpty()) {
                    // Only indices 0 to 3 have a slot, so any fifth or later entry is ignored.
                    // With fewer than four entries, the remaining slots are never set.
                    list.forEachIndexed { index, bean ->
                        when (index) {
                            0 -> {
                                binding.rotateView.setFirstItem(bean).setOnFirstItemClickListener { openProductDetail(bean) }
                            }

                            1 -> {
                                binding.rotateView.setSecondItem(bean).setOnSecondItemClickListener { openProductDetail(bean) }
                            }

                            2 -> {
                                binding.rotateView.setThirdItem(bean).setOnThirdItemClickListener { openProductDetail(bean) }
                            }

                            3 -> {
                                binding.rotateView.setFourthItem(bean).setOnFourthItemClickListener { openProductDetail(bean) }
                            }
                        }
                    }
                    // Rotation starts only when the list is non-empty.
                    binding.rotateView.startRotate()
                }
            }
        }
        val jsonObject3 = JSONObject()
        jsonObject3.put("categoryCode", "northKorea")
        jsonObject3.put("type", 0) //金刚区默认type传0
        // This request is independent of the banner request. A null category list adds no tabs and
        // no pages.
        viewModel.getAllCategory(jsonObject3) { result ->
            val data = result.getOrNull()
            if (result.isSuccess && data != null) {
                (data as V3Point0AllCategoryBean).list?.let { list -> setupTabs(list) }
            }
        }
        // The search screen is opened with the extra "from" set to "northKorea".
        binding.searchLin.setOnClickListener {
            val intent = Intent(this@NorthKoreaGoodsListActivity, HomeSearchActivity::class.java)
            intent.putExtra("from", "northKorea")
            startActivity(intent)
        }
    }

    /**
     * 设置AppBarLayout滚动监听，用于在滚动过程中调整布局参数
     * 该函数通过监听AppBarLayout的滚动状态，实时调整背景图片的高度和旋转按钮的边距，以实现动态效果
     */
    private fun setupAppBarScroll() {
        // 在视图准备好后获取初始布局参数
        binding.appbar.post {
            // 获取背景图片原始高度
            val originalBgHeight = binding.bgImage.height

            // 获取背景图片布局参数，用于后续动态修改高度
            val bgParams = binding.bgImage.layoutParams

            // 获取旋转按钮布局参数，用于后续动态修改边距
            val rotateViewParams =
                binding.rotateView.layoutParams as ConstraintLayout.LayoutParams

            // 获取旋转按钮初始上边距值，用于后续动态计算新的边距
            val rotateViewTopMargin =
                (binding.rotateView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

            // 添加 AppBarLayout 滚动监听器
            binding.appbar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                LogUtil.logDebug(verticalOffset.toString(), "iquwhiuqwhdiudqwh")
                // 计算滚动进度（0 到 1）
                val scrollProgress = 1f - abs(verticalOffset).toFloat() /
                        (binding.appbar.height - binding.tabLayout.height)

                // 动态调整 bgImage 高度：原始高度 - 滚动偏移量 + 70
                bgParams.height =
                    originalBgHeight - abs(verticalOffset) + 70
                // originalBgHeight was read inside post, after layout. The height therefore
                // shrinks one pixel for each pixel scrolled, plus 70. For example, 400 at an
                // offset of -250 gives 220.
                LogUtil.logDebug(bgParams.height.toString(), "iquhdiqwhiduqwhdiqwuh")

                LogUtil.logDebug(scrollProgress.toString(), "654654asdwwd")
                // 应用新的布局参数
                binding.bgImage.layoutParams = bgParams

                // The top margin scales with scrollProgress. With an app bar of 600 and tabs of
                // 100, an offset of -250 gives 1 - 250/500 = 0.5, so a 40 margin becomes 20.
                rotateViewParams.setMargins(0, (rotateViewTopMargin * scrollProgress).toInt(), 0, 0)
                binding.rotateView.layoutParams = rotateViewParams
            }
        }
    }

    /**
     * Each call adds to the tabs and to the shared fragments list, so the order of categories sets
     * the order of pages.
     */
    private fun setupTabs(categoryNameList: List<V3Point0AllCategoryBean.ListBean>) {
        categoryNameList.forEach { tab ->
            val tabView = binding.tabLayout.newTab()
            tabView.text = tab.categoryName
            binding.tabLayout.addTab(tabView)
            // Each category is passed to its page as a Gson JSON string, together with 0.
            val pageFragment = RecyclerViewFragment.newInstance(Gson().toJson(tab), 0)
            fragments.add(pageFragment)
        }

        // The adapter is given the same fragments list that the loop just filled.
        binding.viewPager2.adapter = ViewPager2Adapter(this, fragments)
        binding.viewPager2.setCurrentItem(0)
        // With saving disabled, ViewPager2 does not save or restore its own state.
        binding.viewPager2.isSaveEnabled = false
        // Up to three pages on each side of the current page stay created.
        binding.viewPager2.offscreenPageLimit = 3

        // 注册页面切换回调
        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // currentTab holds the index of the last selected page.
                currentTab = position
            }
        })
        // The mediator sets each tab's text from the category list by position. attach links the
        // tab layout to the pager.
        TabLayoutMediator(binding.tabLayout, binding.viewPager2) { tab, position ->
            tab.text = categoryNameList[position].categoryName
        }.attach()

    }

    /**
     * Only the banner's pkId is passed to the detail screen, under the key "pkId".
     */
    private fun openProductDetail(bean: V3Point0AllBannerBean.ListBean) {
        startActivity(Intent(this, ProductDetailActivityNew::class.java).apply {
            putExtra("pkId", bean.pkId)
        })
    }

}
