/*
 * Shows a shop's categories in a RecyclerView whose header can be pinned to a fixed top container
 * once the list has scrolled far enough. onCreateView builds the binding, adapter and scroll
 * listener only on its first call and returns the same view on later calls. Category data comes
 * from a StoreCategoryModel shared at activity scope. loadCategory(shopId) starts the request, and
 * the observer appends one item per category to the adapter. The scroll listener keeps a running
 * vertical offset and moves the header's first child between the adapter header and topContainer.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.symera.hwsappandroid.BaseFragment
import com.symera.hwsappandroid.databinding.StoreDetailsCategoryLayoutBinding
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean
import com.symera.hwsappandroid.ui.store.category.StoreDetailsCategoryRecyclerViewAdapter
import com.symera.hwsappandroid.util.DensityUtil2
import com.symera.hwsappandroid.viewmodel.store.StoreCategoryModel

class StoreDetailsCategoryFragment(private val shopId: String): BaseFragment() {
    var binding: StoreDetailsCategoryLayoutBinding? = null

    var adapter: StoreDetailsCategoryRecyclerViewAdapter? = null
    private var viewModel: StoreCategoryModel? = null

    /**
     * Running sum of every dy reported since the listener was added. It is compared with
     * threshold, which holds 100dp converted to pixels.
     */
    var scrollOffset: Int? = 0
    var threshold: Int? = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Checking binding keeps the first inflated view. Later calls skip the setup and return
        // the same root.
        if(binding == null) {
            threshold = DensityUtil2.dpToPx(hostActivity, 100f)
            this.binding = StoreDetailsCategoryLayoutBinding.inflate(inflater, container, false)

            this.viewModel = ViewModelProvider(requireActivity())[StoreCategoryModel::class.java]
            val  layoutManager = LinearLayoutManager(hostActivity)
            adapter = StoreDetailsCategoryRecyclerViewAdapter()
            binding!!.recycler.layoutManager = layoutManager
            binding!!.recycler.adapter = adapter
            // Two fixed items, of types 10 and 7, are added before any data arrives. Loaded
            // categories are appended after them.
            adapter!!.addData(MultipleItem<Any>(10, 1))
            adapter!!.addData(MultipleItem<Any>(7, 1))

            binding!!.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollOffset = scrollOffset?.plus(dy)
                    // Move the header view into the fixed top container once scrolled past the threshold, and back again otherwise
                    if (scrollOffset!! > threshold!!) {
                        if (binding!!.topContainer.childCount < 1) {
                            // This expects the adapter to have a header layout with at least one
                            // child. Only its first child is moved.
                            val itemView = adapter!!.headerLayout!!.getChildAt(0)
                            adapter!!.headerLayout!!.removeAllViews()
                            binding!!.topContainer.addView(itemView, 0)
                        } else { return }

                    } else {
                        if (binding!!.topContainer.childCount > 0) {
                            val itemView = binding!!.topContainer.getChildAt(0)
                            binding!!.topContainer.removeAllViews()
                            adapter!!.headerLayout!!.addView(itemView, 0)
                        } else { return }

                    }

                }
            })

            viewModel!!.loadCategory(shopId)
            viewModel!!.category.observe(requireActivity(), observer)
        }

        // This is set on every call to onCreateView and replaces the previous listener.
        adapter!!.setOnItemChildClickListener { baseQuickAdapter, view, i ->

            onItemClick(baseQuickAdapter, view, i)
        }
        return binding!!.root
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    private val observer = Observer<StoreCategoryBean> { category ->
        applyCategories(category)
    }

    private fun applyCategories(category: StoreCategoryBean?) {
        // Null or empty data adds nothing, so only the two fixed items remain.
        if (category != null && category.data != null && category.data.list != null && category.data.list.size > 0) {
            run {
                category.data.list.indices.forEach { i ->
                    this@StoreDetailsCategoryFragment.adapter!!.addData(MultipleItem(10, 1, category.data.list[i]))
                }
            }
        }

    }

}
