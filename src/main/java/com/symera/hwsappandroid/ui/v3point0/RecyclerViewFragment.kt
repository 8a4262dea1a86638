/*
 * Shows a paged list of goods for one category in one of three layouts, chosen by the integer
 * "type" argument. newInstance packs a category JSON string and the type into arguments, and
 * onCreateView parses the category id, picks the adapter and grid and schedules the first request.
 * Refresh and load-more listeners adjust pageNum and loadState, then post requestData after a
 * short delay. requestData builds a JSON body for the type and calls the view model, whose
 * callback passes the result to handleResult. handleResult replaces or appends goods depending on
 * loadState, then stops the matching refresh or load-more indicator.
 */
package com.symera.hwsappandroid.ui.v3point0

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.Gson
import com.symera.hwsappandroid.BaseFragment
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.RecyclerviewFragmentBinding
import com.symera.hwsappandroid.model.Good
import com.symera.hwsappandroid.model.V3point0.V3Point0AllCategoryBean
import com.symera.hwsappandroid.model.V3point0.V3Point0AllGoodsBean
import com.symera.hwsappandroid.ui.ProductDetailActivityNew
import com.symera.hwsappandroid.util.RecyclerViewAdapter
import com.symera.hwsappandroid.util.ToastHelper
import com.symera.hwsappandroid.viewmodel.v3point0.V3Point0ViewModel
import org.json.JSONObject

class RecyclerViewFragment : BaseFragment() {

    private lateinit var binding: RecyclerviewFragmentBinding
    private lateinit var adapter: RecyclerViewAdapter
    /**
     * Set only when the JSON argument is non-empty, and every request builder reads it, so
     * requests depend on that argument being present.
     */
    private lateinit var categoryId: String

    private val viewModel: V3Point0ViewModel by lazy {
        ViewModelProvider(this)[V3Point0ViewModel::class.java]
    }
    /**
     * Held as Any, so the later when branches match only a boxed Int 0, 1 or 2; a missing argument
     * falls back to an empty string, which matches none of them.
     */
    private val typeArgument: Any by lazy {
        arguments?.get("type") ?: ""
    }
    private val jsonObjectArgument: Any by lazy {
        arguments?.get("jsonObjectString") ?: ""
    }


    /**
     * pageNum is 1-based and moves by one per load-more; each request asks for pageSize items.
     */
    private var pageNum = 1
    private val pageSize = 10
    /**
     * loadMode picks the view-model call in requestData (0 for loadCategoryGoods, 1 for
     * loadGoods), and loadState decides whether handleResult replaces or appends.
     */
    private var loadMode = 0
    private var loadState = "refreshing"

    /**
     * When non-empty, it is trimmed and sent as a "goodsName" filter; a refresh clears it.
     */
    private var goodsName = ""

    companion object {
        /**
         * jsonObjectString must parse as V3Point0AllCategoryBean.ListBean, and type selects the
         * layout (0, 1 or 2).
         */
        fun newInstance(jsonObjectString: String, type: Int): RecyclerViewFragment {
            val fragment = RecyclerViewFragment()
            val args = Bundle()
            args.putString("jsonObjectString", jsonObjectString) // 传递字符串数据
            args.putInt("type", type) // 传递整型数据
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated only once per fragment instance, so a later onCreateView returns
        // the same root view.
        if (!this::binding.isInitialized) {
            binding = RecyclerviewFragmentBinding.inflate(inflater, container, false)
        }
        if (jsonObjectArgument.toString().isNotEmpty()) {
            categoryId = Gson().fromJson(jsonObjectArgument.toString(), V3Point0AllCategoryBean.ListBean::class.java).pkId.toString()
            // Type 0 gives adapter mode 0 in a two-column staggered grid, type 1 gives mode 5 in
            // one column, and type 2 gives mode 1 in one column.
            when (typeArgument) {
                0 -> {
                    //显示北韩
                    adapter = RecyclerViewAdapter(hostActivity, true, 0)
                    binding.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                }
                1 -> {
                    //显示排行榜
                    adapter = RecyclerViewAdapter(hostActivity, true, 5)
                    binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                }
                2 -> {
                    //显示进口商品
                    adapter = RecyclerViewAdapter(hostActivity, true, 1)
                    binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                }
            }
            binding.recyclerView.adapter = adapter
            // A tap opens ProductDetailActivityNew with the pkId of the good at the tapped adapter
            // position.
            adapter.setOnItemClickListener { itemView, position ->
                val intent = Intent(hostActivity, ProductDetailActivityNew::class.java)
                intent.putExtra("pkId", adapter.getGood(position).pkId)
                startActivity(intent)
            }
            // The first load runs with the initial state: page 1, mode 0 and "refreshing".
            requestDataDelayed()
        }
        setupListeners()
        return binding.root
    }

    private fun setupListeners() {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        // Type 1 gets a white footer and turns off both pull-to-refresh and load-more, while type
        // 2 only gets the white footer.
        when (typeArgument) {
            1 -> {
                binding.commentFooter.footerTextView.setTextColor(resources.getColor(R.color.white))
                binding.commentFooter.icon.setImageResource(R.mipmap.load_more_white)
                //排行榜不需要下拉加载
                binding.refreshLayout.setEnableRefresh(false)
                //排行榜不需要上拉加载
                binding.refreshLayout.setEnableLoadMore(false)
            }

            2 -> {
                binding.commentFooter.footerTextView.setTextColor(resources.getColor(R.color.white))
                binding.commentFooter.icon.setImageResource(R.mipmap.load_more_white)
            }
        }
        // A refresh resets paging to page 1, clears the adapter and the name filter, and only then
        // requests data.
        binding.refreshLayout.setOnRefreshListener {
            // 在这里执行刷新操作
            // 刷新完成后调用 finishRefresh()
            pageNum = 1
            loadState = "refreshing"
            loadMode = 0
            adapter.setGoods(arrayListOf())
            goodsName = ""
            requestDataDelayed()
        }
        // The page is advanced before the request; if the request fails, handleResult steps it
        // back.
        binding.refreshLayout.setOnLoadMoreListener {
            // 在这里执行加载更多操作
            // 加载完成后调用 finishLoadMore()
            pageNum++
            loadState = "loading"
            requestDataDelayed()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun requestDataDelayed() {
        // requestData runs on the main thread 100 ms after this call.
        Handler(Looper.getMainLooper()).postDelayed({
            requestData()
        }, 100)
    }


    private fun requestData() {
        // Types other than 0, 1 and 2 send an empty body.
        val jsonObject = when (typeArgument) {
            0 -> {
                buildNorthKoreaRequest()
            }

            1 -> {
                buildRankListRequest()
            }

            2 -> {
                buildImportRequest()
            }

            else -> {
                JSONObject()
            }
        }
        when (loadMode) {
            0 -> {
                viewModel.loadCategoryGoods(jsonObject) {
                    handleResult(it)
                }
            }
            // In mode 1 the category fields are stripped, so only the paging, type and name fields
            // reach loadGoods.
            1 -> {
                jsonObject.remove("categoryCode")
                jsonObject.remove("categoryId")
                viewModel.loadGoods(jsonObject) {
                    handleResult(it)
                }
            }
        }
    }

    /**
     * A success with a null bean changes no list data, but the indicator is still finished below.
     */
    private fun handleResult(result: Result<Any?>) {
        if (result.isSuccess) {
            val returnBean = result.getOrNull()
            if (returnBean != null) {
                //刷新模式 展示数据
                if (loadState == "refreshing") {
                    // On refresh an empty list shows notFound and leaves the adapter as it is; a
                    // non-empty list hides notFound, clears the adapter and then adds the new
                    // page.
                    val goodsList = (returnBean as V3Point0AllGoodsBean).list
                    if (goodsList.isNullOrEmpty()) {
                        binding.notFound.visibility = View.VISIBLE
                    } else {
                        binding.notFound.visibility = View.GONE
                        adapter.setGoods(arrayListOf<Good>())
                        // For the rank list, every good's recentAttentNum is set to 100 before the
                        // goods are shown.
                        if (typeArgument == 1) {
                            (returnBean.list as ArrayList<Good>).forEachIndexed { index, _ ->
                                returnBean.list[index].recentAttentNum = 100
                            }
                        }
                        adapter.addGoods(returnBean.list as ArrayList<Good>)
                        adapter.notifyDataSetChanged()
                    }
                }

                //加载模式 展示数据
                if (loadState == "loading") {
                    // On load-more an empty page only shows a toast, and pageNum stays at its
                    // advanced value.
                    val goodsList = (returnBean as V3Point0AllGoodsBean).list
                    if (goodsList.isNullOrEmpty()) {
                        ToastHelper.showToast("没有数据了")
                    } else {
                        if (typeArgument == 1) {
                            (returnBean.list as ArrayList<Good>).forEachIndexed { index, _ ->
                                returnBean.list[index].recentAttentNum = 100
                            }
                        }
                        adapter.addGoods(returnBean.list as ArrayList<Good>)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        } else {
            // 没有成功的接口重新发起请求的时候重置页码
            if (pageNum != 1) {
                pageNum -= 1
                ToastHelper.showToast("网络不给力，请稍后再试")
            }
        }
        // Whichever of finishRefresh() or finishLoadMore() matches loadState is called after success and failure alike.
        if (loadState == "refreshing") {
            binding.refreshLayout.finishRefresh()
        }
        if (loadState == "loading") {
            binding.refreshLayout.finishLoadMore()
        }
    }


    private fun buildNorthKoreaRequest(): JSONObject {
        // Example body:
        // {"categoryCode":"northKorea","categoryId":"12","pageNum":1,"pageSize":10,"type":3}, with
        // categoryId sent as a string.
        val jsonObject = JSONObject()
        jsonObject.put("categoryCode", "northKorea")
        jsonObject.put("categoryId", categoryId)
        jsonObject.put("pageNum", pageNum)
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("type", 3)
        if (goodsName.isNotEmpty()) {
            jsonObject.put("goodsName", goodsName.trim())
        }
        return jsonObject
    }

    private fun buildImportRequest(): JSONObject {
        // Same shape as the other builders, with categoryCode "import" and type 4.
        val jsonObject = JSONObject()
        jsonObject.put("categoryCode", "import")
        jsonObject.put("categoryId", categoryId)
        jsonObject.put("pageNum", pageNum)
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("type", 4)
        if (goodsName.isNotEmpty()) {
            jsonObject.put("goodsName", goodsName.trim())
        }
        return jsonObject
    }

    // {"categoryCode":"rankList","categoryId" : 分类的id,"pageNum":页码,"pageSize" : 一页多少条,"type":0,"goodsName":商品名称}
    private fun buildRankListRequest(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("categoryCode", "rankList")
        jsonObject.put("categoryId", categoryId)
        jsonObject.put("pageNum", pageNum)
        jsonObject.put("pageSize", pageSize)
        // The rank list sends type 0, unlike the 3 and 4 used by the other two builders.
        jsonObject.put("type", 0)
        if (goodsName.isNotEmpty()) {
            jsonObject.put("goodsName", goodsName.trim())
        }
        return jsonObject
    }

}
