/*
 * Builds a shop's category list with a one-time setup in onCreateView that wires a RecyclerView to
 * a StoreDetailsCategoryRecyclerViewAdapter, passes two fixed MultipleItems to adapter.e and asks
 * the activity-scoped StoreCategoryModel to load categories for shopId. Each StoreCategoryBean the
 * model publishes reaches addCategoryItems through beanObserver, and every list entry is passed to
 * adapter.e as a type 10 item. A scroll listener sums vertical scroll and, once past threshold,
 * moves the first child of adapter.mTopViewParent into binding.topContainer, moving it back when
 * scrolled above again.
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
import com.symera.hwsappandroid.databinding.StoreDetailsCategoryLayoutBinding
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean
import com.symera.hwsappandroid.ui.adapter.store.category.StoreDetailsCategoryRecyclerViewAdapter
import com.symera.hwsappandroid.util.DensityUtil
import com.symera.hwsappandroid.viewmodel.store.StoreCategoryModel

class StoreDetailsCategoryFragment(private val shopId:String) : BaseFragment() {
    lateinit var binding: StoreDetailsCategoryLayoutBinding
    lateinit var adapter: StoreDetailsCategoryRecyclerViewAdapter
    private lateinit var viewModel: StoreCategoryModel
    /**
     * Running total of every dy reported since setup, so it is the vertical offset in pixels from
     * the starting position.
     */
    var scrollY: Int? = 0
    /**
     * Set in onCreateView to 100dp converted to pixels, for example 300 px on a density 3 screen.
     */
    var threshold: Int? = 0

    private val beanObserver = Observer<StoreCategoryBean> { bean ->
        addCategoryItems(bean)
    }

    private fun addCategoryItems(bean: StoreCategoryBean?) {
        // A null bean, null data, null list or empty list adds nothing.
        if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size > 0) {
            for (i in 0 until bean.data.list.size) {
                adapter.e(MultipleItem(10, 1, bean.data.list[i]))
            }

        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setup runs once per fragment instance, so a recreated view reuses the same binding,
        // adapter, listener and observer.
        if (!this::binding.isInitialized) {
            threshold = DensityUtil.dp2px(activity, 100f)
            binding = StoreDetailsCategoryLayoutBinding.inflate(inflater, container, false) as StoreDetailsCategoryLayoutBinding
            // Scoped to the activity, so other fragments of the same activity get the same
            // StoreCategoryModel instance.
            viewModel = ViewModelProvider(requireActivity()).get(StoreCategoryModel::class.java)
            val manager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
            adapter = StoreDetailsCategoryRecyclerViewAdapter()
            binding.recyclerView.layoutManager = manager
            binding.recyclerView.adapter = adapter

            //先添加两个固定的列表项
            adapter.e(MultipleItem(10, 1)
            )
            adapter.e(MultipleItem(7, 1)
            )

            // 滑过阈值后把顶部视图移到顶部容器，滑回时再放回列表
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example with threshold 300: scrolls of 200 then 150 give 350, which takes
                    // the first branch; a later scroll of -100 gives 250 and takes the else
                    // branch.
                    scrollY = scrollY?.let { it + dy }
                    if (scrollY!! > threshold!!) {
                        // One move per crossing: while the container already holds a view, further
                        // scroll events past the threshold return here.
                        if (binding.topContainer.childCount >= 1) return
                        val headFrameLayout: LinearLayout? = adapter.mTopViewParent
                        val headChild: View = headFrameLayout!!.getChildAt(0)
                        adapter.mTopViewParent!!.removeAllViews()
                        binding.topContainer.addView(headChild, 0)
                    } else {
                        // Nothing was moved up, so there is nothing to restore.
                        if (binding.topContainer.childCount <= 0) return
                        val headChild: View = binding.topContainer.getChildAt(0)
                        binding.topContainer.removeAllViews()
                        adapter.mTopViewParent!!.addView(headChild, 0)
                    }
                }
            })

            //请求数据
            viewModel.loadCategories(shopId)
            // The activity is the lifecycle owner, so this observer stays registered for the
            // activity's lifetime, not the fragment view's.
            viewModel.getCategoryData().observe(requireActivity(), beanObserver)
        }

        // Registered outside the setup guard, so it is set again on every onCreateView and routes
        // clicks to onItemClick.
        adapter.a0 { adapter, view, position ->

            onItemClick(adapter, view, position)
        }
        return binding.root
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

}
