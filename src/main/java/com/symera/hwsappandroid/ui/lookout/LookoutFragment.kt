/*
 * Shows a two-column staggered feed of street goods and opens product detail for the tapped item.
 * load asks for a page and fills the adapter: page "1" replaces the list, any other page appends
 * to it. Pull-to-refresh restarts at "1", and load-more uses the nextPage string the server last
 * returned. binding is cleared in onDestroyView, so a reply that arrives after the view is gone
 * touches nothing.
 */
package com.symera.hwsappandroid.ui.lookout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.api.ApiCallback
import app.api.ApiClient
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.symera.hwsappandroid.BaseFragment
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.FragmentLookoutBinding
import com.symera.hwsappandroid.model.LookStreetModel
import com.symera.hwsappandroid.model.StreetGoods
import com.symera.hwsappandroid.ui.ProductDetailActivityNew
import org.json.JSONObject

/** Lookout tab: a paged two-column feed of street goods. */
class LookoutFragment : BaseFragment() {
    private var binding: FragmentLookoutBinding? = null
    /**
     * The server-given page to request next, passed back as pageNum. An empty string means there
     * are no further pages, and load-more then ends with no data.
     */
    private var nextPage = ""
    private val adapter = object : BaseQuickAdapter<StreetGoods, BaseViewHolder>(R.layout.goods_list_item_small) {
        override fun convert(holder: BaseViewHolder, item: StreetGoods) {
            holder.setText(R.id.text_product_info, item.goodsName)
                .setText(R.id.text_price, item.price)
                .setText(R.id.shop_name, item.shopName)
            // Uses the preferred picture and falls back to goodsPic only when it is null.
            Glide.with(holder.itemView).load(item.goodsPicPreferred ?: item.goodsPic).into(holder.getView<ImageView>(R.id.image_product))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentLookoutBinding.inflate(inflater, container, false)
        binding = b
        b.recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        b.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(context, ProductDetailActivityNew::class.java).putExtra("pkId", adapter.getItem(position).pkId))
        }
        b.refreshLayout.setOnRefreshListener { load("1") }
        b.refreshLayout.setOnLoadMoreListener { if (nextPage.isEmpty()) it.finishLoadMoreWithNoMoreData() else load(nextPage) }
        load("1")
        return b.root
    }

    private fun load(page: String) {
        val params = RequestParams()
        params.put("pageNum", page)
        params.put("pageSize", "10")
        ApiClient.get("/home/getStreetGoodsList", params, object : ApiCallback {
            override fun onSuccess(response: JSONObject) {
                // A null binding means the view was destroyed, so the reply is dropped without
                // stopping spinners.
                val b = binding ?: return
                b.refreshLayout.finishRefresh()
                b.refreshLayout.finishLoadMore()
                b.noInternetImage.visibility = View.GONE
                // With status false both spinners are already stopped and the list is left as it
                // was.
                if (!response.optBoolean("status")) return
                val model = Gson().fromJson(response.optString("data"), LookStreetModel::class.java)
                // A missing nextPage becomes "", which ends paging on the next load-more.
                nextPage = model.nextPage ?: ""
                val list = model.streetGoodsList ?: emptyList()
                // Example: after "1" returns 10 items and nextPage "2", load-more fetches "2" and
                // appends its items, for 20 in all. Refreshing fetches "1" again and replaces the
                // whole list.
                if (page == "1") adapter.setList(list) else adapter.addData(list)
                // The not-found image depends on the adapter's full list, not on this page alone.
                b.notFoundImage.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
            }

            // An expired token only stops the spinners, and the list stays as it was.
            override fun onTokenExpired(url: String, params: RequestParams, context: Context) = onFinish()

            override fun onError(statusCode: Int, e: Throwable, errorResponse: JSONObject?) {
                onFinish()
                // Shown on errors and hidden again by the next successful reply.
                binding?.noInternetImage?.visibility = View.VISIBLE
            }

            override fun onFinish() {
                binding?.refreshLayout?.finishRefresh()
                binding?.refreshLayout?.finishLoadMore()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
