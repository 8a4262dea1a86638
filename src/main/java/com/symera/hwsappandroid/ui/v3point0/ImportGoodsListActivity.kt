/*
 * Builds the imported-goods screen from two view-model requests. The banner response becomes a
 * carousel that shows two items per page. The category response becomes tabs, each paired with a
 * RecyclerViewFragment page in a ViewPager2. Once the AppBar has been laid out, its collapse
 * offset drives the title and banner visibility. onCreate sets the content view, calls loadData,
 * then calls setupTabListener.
 */
package com.symera.hwsappandroid.ui.v3point0

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.symera.hwsappandroid.BaseFragment
import com.symera.hwsappandroid.databinding.ActivityImportGoodsListBinding
import com.symera.hwsappandroid.model.V3point0.V3Point0AllBannerBean
import com.symera.hwsappandroid.model.V3point0.V3Point0AllCategoryBean
import com.symera.hwsappandroid.util.LogUtil
import com.symera.hwsappandroid.viewmodel.v3point0.V3Point0ViewModel
import com.youth.banner.indicator.RectangleIndicator
import org.json.JSONObject
import kotlin.math.abs

/**
 * 进口商品列表活动
 * 负责展示进口商品的轮播图、分类以及分页列表
 */
class ImportGoodsListActivity :
    V3Point0BaseActivity<ActivityImportGoodsListBinding>(ActivityImportGoodsListBinding::inflate) {

    /**
     * ViewModel的延迟初始化
     * 用于管理UI相关的数据
     */
    private val viewModel: V3Point0ViewModel by lazy {
        // Lazy, so the provider is first queried inside loadData, after onCreate has called super.
        ViewModelProvider(this).get(V3Point0ViewModel::class.java)
    }

    /**
     * 加载数据的方法
     * 获取轮播图数据和分类数据，并添加AppBar的偏移监听器
     */
    private fun loadData() {
        // The view model is attached before either request is issued.
        viewModel.attach(this)

        // 轮播图请求参数
        val params = JSONObject()
        params.put("categoryCode", "import")
        params.put("type", 4)

        // Banner and category requests send the same fields (categoryCode "import", type 4) in
        // separate JSONObjects.
        viewModel.getAllBanner(params) { result ->
            if (result.isSuccess && result.getOrNull() != null) {
                val bean = result.getOrNull() as V3Point0AllBannerBean
                // With a null or empty list, setupBanner is never called and the banner gets no
                // adapter.
                if (!bean.list.isNullOrEmpty()) {
                    setupBanner(bean.list)
                }
            }
        }

        // 分类请求参数
        val params2 = JSONObject()
        params2.put("categoryCode", "import")
        params2.put("type", 4)

        viewModel.getAllCategory(params2) { result ->
            if (result.isSuccess && result.getOrNull() != null) {
                val list = (result.getOrNull() as V3Point0AllCategoryBean).list
                // A null list creates no tabs, while an empty list creates zero tabs and an empty
                // adapter.
                if (list != null) {
                    setupTabs(list) // 创建Tab
                }
            }
        }

        // 等AppBar布局完成后再监听其折叠偏移
        getBinding().appbar.post {
            // Posting waits for layout so appbar.height is measured, because before layout it
            // reads 0 and the ratios below would be meaningless.
            getBinding().appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                // 折叠比例超过0.8时显示标题
                if ((abs(verticalOffset.toFloat()) / (getBinding().appbar.height - getBinding().tabLayout.height)) > 0.8) {
                    getBinding().titleText.alpha = 1f
                } else {
                    getBinding().titleText.alpha = 0f
                }

                // 折叠比例（加80dp余量）超过0.9时隐藏轮播图
                if (((abs(verticalOffset.toFloat()) + SizeUtils.dp2px(80.0f)) / (getBinding().appbar.height - getBinding().tabLayout.height)) > 0.9) {
                    getBinding().banner.alpha = 0f
                } else {
                    getBinding().banner.alpha = 1f
                }


                LogUtil.logDebug((abs(verticalOffset.toFloat()) / (getBinding().appbar.height - getBinding().tabLayout.height)).toString(), "iauhsiahsdiuahds+1")
                LogUtil.logDebug(((abs(verticalOffset.toFloat()) + SizeUtils.dp2px(80.0f)) / (getBinding().appbar.height - getBinding().tabLayout.height)).toString(), "iauhsiahsdiuahds+2")


                // 标题透明时设为不可见
                if (getBinding().titleText.alpha == 0f) {
                    getBinding().titleText.visibility = View.INVISIBLE
                } else {
                    getBinding().titleText.visibility = View.VISIBLE
                }
            })
        }


    }

    /**
     * 创建Tab
     * 根据分类数据创建Tab
     */
    private fun setupTabs(list: List<V3Point0AllCategoryBean.ListBean>) {
        // 创建Tab
        for (item in list) {
            val tab = getBinding().tabLayout.newTab()
            tab.text = item.categoryName
            getBinding().tabLayout.addTab(tab)
        }

        // 创建Fragment列表
        val fragments = ArrayList<BaseFragment>()
        for (item in list) {
            // One fragment per category, in the same order as the list, so page positions match
            // list[position] in the mediator.
            val json = Gson().toJson(item)
            fragments.add(RecyclerViewFragment.newInstance(json, 2))
        }
        getBinding().viewPager2.adapter = ViewPager2Adapter(this, fragments)
        getBinding().viewPager2.setCurrentItem(0)

        // With saving disabled, the pager does not restore its page state itself.
        getBinding().viewPager2.isSaveEnabled = false
        getBinding().viewPager2.offscreenPageLimit = 3 // 设置ViewPager的预加载

        // Attaching makes the mediator link tab selection and page scrolling, and it labels each
        // tab through this lambda.
        TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager2) { tab, position ->
            tab.text = list[position].categoryName
        }.attach()
    }

    /**
     * 设置轮播图
     * 根据banner列表设置轮播图，每页两项
     */
    private fun setupBanner(list: List<V3Point0AllBannerBean.ListBean>) {

        // Items are grouped in pairs, so 5 items give pages [0,1] and [2,3] and the fifth is left
        // out, while 1 item gives no pages.
        val bannerList = ArrayList<ArrayList<V3Point0AllBannerBean.ListBean>>()
        val copyBannerList = list.toMutableList()

        while (copyBannerList.size >= 2) {
            val bannerItem = ArrayList<V3Point0AllBannerBean.ListBean>()
            bannerItem.add(copyBannerList[0])
            bannerItem.add(copyBannerList[1])
            bannerList.add(bannerItem)

            // 移除已添加的元素
            copyBannerList.removeAt(1)
            copyBannerList.removeAt(0)
        }

        // 轮播图
        getBinding().banner.addBannerLifecycleObserver(this)
            .setIndicator(RectangleIndicator(this))
            .setAdapter(ImportGoodsBannerAdapter(bannerList, this))
            .setIntercept(false)
            .setLoopTime(5000)
            .setScrollTime(1000)
    }

    /**
     * 加载布局
     * 设置返回按钮并加载数据
     */
    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getBinding().back.setOnClickListener {
            finish()
        }

        setContentView(getBinding().root)

        // loadData runs only after setContentView, and before setupTabListener.
        loadData() // 加载数据

        setupTabListener() // 设置Tab监听器

    }

}
