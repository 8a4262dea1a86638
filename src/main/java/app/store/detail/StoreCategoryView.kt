/*
 * Builds the category list for a shop detail screen and shows it in a container the caller
 * supplies. All setup runs in the constructor. It inflates the layout, binds a
 * StoreDetailsCategoryRecyclerViewAdapter and wires its clicks to open
 * StoreDetailCategoryFilterActivity2. It then asks the activity-scoped StoreCategoryModel for
 * random categories and appends them to the adapter when its LiveData delivers. The context must
 * be a StoreDetailsNewActivity, and attachTo is called afterwards to put the inflated view on
 * screen.
 */
package app.store.detail

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean
import com.symera.hwsappandroid.model.store.StoreRandomBean
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity
import com.symera.hwsappandroid.ui.store.category.StoreDetailCategoryFilterActivity2
import com.symera.hwsappandroid.ui.store.category.StoreDetailsCategoryRecyclerViewAdapter
import com.symera.hwsappandroid.viewmodel.store.StoreCategoryModel
import listener.CategoryActionListener

/**
 * initViews casts context to StoreDetailsNewActivity three times: for the ViewModel scope, as the
 * lifecycle owner and to start activities. Any other Context fails in the constructor.
 */
class StoreCategoryView(
    val context: Context,
    val shopId: String
) {
    // ── 字段 ─────────────────────────────────────────────────────────────
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var topContainer: LinearLayout
    private lateinit var categoryAdapter: StoreDetailsCategoryRecyclerViewAdapter
    private lateinit var categoryModel: StoreCategoryModel

    private var keyword: String    = ""
    private var pageIndex: Int?    = 1
    private var pageSize: Int?     = 1

    // ── 初始化 ─────────────────────────────────────────────────────────────
    init {
        initViews()
    }

    private fun initViews() {
        // Inflating with a null parent leaves the view detached until attachTo adds it. It also
        // means the root element's layout params from XML are not applied.
        rootView = LayoutInflater.from(context).inflate(R.layout.store_details_category_layout, null)

        // Scoping to the activity returns the same StoreCategoryModel instance to any other code
        // that asks this activity for it.
        categoryModel = ViewModelProvider(context as StoreDetailsNewActivity)
            .get(StoreCategoryModel::class.java)
        categoryModel.onActivityAttached(context)

        categoryAdapter = StoreDetailsCategoryRecyclerViewAdapter()

        recyclerView = rootView.findViewById(R.id.recycler)
        topContainer = rootView.findViewById(R.id.top_container)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = categoryAdapter

        // A child click sends categoryId, isOwn and shopId. The all click sends only shopId, so
        // the filter screen gets no categoryId. A group click does nothing.
        categoryAdapter.setListener(object : CategoryActionListener {
            override fun onChildClick(bean: MultipleItem<Any?>, position: Int) {
                val intent = Intent(context, StoreDetailCategoryFilterActivity2::class.java)
                // The item behind a child click is read as a Child, and its pkId and isIsOwn
                // become the extras.
                val child = bean.bean as StoreCategoryBean.Data.ListBean.Child
                intent.putExtra("categoryId", child.pkId)
                intent.putExtra("isOwn", child.isIsOwn)
                intent.putExtra("shopId", shopId)
                (context as StoreDetailsNewActivity).startActivity(intent)
            }

            override fun onGroupClick(listBean: StoreCategoryBean.Data.ListBean) {}

            override fun onAllClick() {
                val intent = Intent(context, StoreDetailCategoryFilterActivity2::class.java)
                intent.putExtra("shopId", shopId)
                (context as StoreDetailsNewActivity).startActivity(intent)
            }
        })

        // 加载随机分类
        categoryModel.loadRandom(shopId)
        // The observer is attached after loadRandom is called. Because LiveData hands its current
        // value to a new observer while the owner is active, a result that is already set is still
        // delivered.
        val observer = Observer<StoreRandomBean> { bean -> onRandomBeanChanged(bean) }
        categoryModel.getRandom().observe(context as StoreDetailsNewActivity, observer)
    }

    // ── 随机分类回调 ──────────────────────────────────────────────────────
    private fun onRandomBeanChanged(bean: StoreRandomBean?) {
        // A null bean, data or list, or an empty list, adds nothing. Each non-empty delivery
        // appends a new item rather than replacing an earlier one.
        bean?.data?.list?.let { list ->
            if (list.isNotEmpty()) {
                categoryAdapter.addData(
                    MultipleItem(
                        7,
                        1,
                        list
                    )
                )
            }
        }
    }

    // ── 对外接口 ──────────────────────────────────────────────────────────
    fun attachTo(container: RelativeLayout) {
        // rootView can have only one parent, so attaching to a second container needs it removed
        // from the first.
        container.addView(rootView)
    }
}
