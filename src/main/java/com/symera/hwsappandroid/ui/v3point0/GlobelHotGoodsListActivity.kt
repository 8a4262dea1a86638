/*
 * Shows a ranking screen whose tabs come from a category request. onCreate takes the view binding,
 * then setupViews wires the back button, asks the view model for categories with code "rankList"
 * and type 0, and links the app bar's scroll to the title's fade. When the request succeeds with a
 * list, showCategories builds one RecyclerViewFragment per category from its JSON form, puts them
 * in a ViewPager2 and ties the pager to the TabLayout. On failure, or when the list is absent,
 * nothing is built and the tab strip stays empty.
 */
package com.symera.hwsappandroid.ui.v3point0

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.symera.hwsappandroid.BaseFragment
import com.symera.hwsappandroid.databinding.ActivityGlobelHotGoodsListBinding
import com.symera.hwsappandroid.model.V3point0.V3Point0AllCategoryBean
import com.symera.hwsappandroid.viewmodel.v3point0.V3Point0ViewModel
import org.json.JSONObject
import java.util.ArrayList
import kotlin.math.abs

//全球热卖榜单界面
class GlobelHotGoodsListActivity :
    V3Point0BaseActivity<ActivityGlobelHotGoodsListBinding>(
        ActivityGlobelHotGoodsListBinding::inflate
    ) {

    /**
     * Set in onCreate before setupViews runs; because it is lateinit, reading it any earlier
     * throws.
     */
    lateinit var binding: ActivityGlobelHotGoodsListBinding

    /**
     * Created on first use, which is the attach call in setupViews.
     */
    private val viewModel: V3Point0ViewModel by lazy {
        ViewModelProvider(this).get(
            V3Point0ViewModel::class.java
        )
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setupViews, which reads binding throughout.
        binding = getViewBinding()
        setupViews()
        setupTabListener()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun setupViews() {
        // 返回按钮点击事件
        binding.backButton.setOnClickListener {
            finish()
        }

        //调用v3获取顶级目录
        viewModel.attach(this)
        val jsonObject = JSONObject()
        jsonObject.put("categoryCode", "rankList")
        jsonObject.put("type", 0)

        viewModel.getAllCategory(jsonObject) { result ->
            val data = result.getOrNull()
            if (result.isSuccess && data != null) {
                //使用 let 确保 list 不为 null 后再调用 showCategories
                (data as V3Point0AllCategoryBean).list?.let { list ->
                    //数据加载成功，构建标签页和Fragment
                    showCategories(list)
                }
            }
        }

        // 监听AppBarLayout滚动事件，控制标题渐显效果
        binding.appBar.post {
            // Posted so that the heights below are read after layout. Alpha is the collapsed
            // distance over the collapsible range: with an app bar of 600 px and tabs of 100 px,
            // an offset of -250 gives 0.5 and -500 gives 1.
            binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset: Int ->
                binding.titleText.alpha = abs(verticalOffset.toFloat()) / (binding.appBar.height - binding.tabLayout.height)
                // Only a fully expanded bar (offset 0) gives alpha 0, and the title is then hidden
                // outright.
                if (binding.titleText.alpha == 0f) {
                    binding.titleText.visibility = View.INVISIBLE
                } else {
                    binding.titleText.visibility = View.VISIBLE
                }
            })
        }
    }

    // 根据分类列表动态创建标签页和Fragment
    private fun showCategories(list: List<V3Point0AllCategoryBean.ListBean>) {
        // 遍历分类列表，动态创建TabLayout中的标签
        for (additionalBean in list) {
            // The mediator's attach below repopulates the tabs from the adapter, one per fragment,
            // again named from categoryName.
            val tabItem = binding.tabLayout.newTab()
            tabItem.text = additionalBean.categoryName // 设置标签标题
            binding.tabLayout.addTab(tabItem) // 添加标签到TabLayout
        }

        // 创建Fragment列表，每个Fragment对应一个标签页
        val fragments: MutableList<BaseFragment> = ArrayList()
        for (j in list.indices) {
            // 将分类数据转换为JSON字符串
            val gson = Gson()
            // Each fragment receives its category as a JSON string rather than as the object.
            val s = gson.toJson(list[j])
            // 创建RecyclerViewFragment实例
            val fragment = RecyclerViewFragment.newInstance(s, 1)
            fragments.add(fragment) // 将Fragment添加到列表
        }

        // 设置ViewPager2的适配器
        binding.viewPager.adapter =
            ViewPager2Adapter(
                this@GlobelHotGoodsListActivity,
                fragments
            )
        // 设置默认显示第一个页面
        binding.viewPager.currentItem = 0
        // 禁用ViewPager2的状态保存
        binding.viewPager.isSaveEnabled = false
        // 设置预加载页面数量为3
        binding.viewPager.offscreenPageLimit = 3

        // 将TabLayout和ViewPager2关联，实现联动效果
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position ->
            // 根据位置设置标签文本
            tab.text = list[position].categoryName
        }.attach()
    }
}
