/*
 * Builds the extra-tools panel under a chat input: a four-column grid of tool entries chosen by
 * `from`, plus full-window bottom dialogs that list browsed goods or orders so one can be sent
 * into the chat. A grid click starts a request (requestBrowseGoods or requestOrders). Its callback
 * opens the dialog with the first page, or appends the next page to goodsAdapter when the dialog
 * is already showing. pageNum, dialog, refreshLayout and goodsAdapter are shared by these steps:
 * pageNum is reset to 1 on a tool click, raised by load-more and lowered again when a page comes
 * back empty. The caller must assign listModel, shopId and, for a non-empty `from`,
 * waitEvaluateModel before the first tool click, and the context must be a MultiEmotionActivity
 * for the permission and send calls.
 */
package app.chat.add

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.chat.MultiEmotionActivity
import com.symera.hwsappandroid.chat.adapter.ChatAddAdapter
import com.symera.hwsappandroid.chat.adapter.ChatAddGoodsAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.chat.ChatAddBean
import com.symera.hwsappandroid.model.chat.ChatOrderBean
import com.symera.hwsappandroid.model.chat.ChatOrderBean2
import com.symera.hwsappandroid.model.chat.ListBean
import com.symera.hwsappandroid.model.me.BrowseRecordModel
import com.symera.hwsappandroid.ui.me.WaitEvaluateViewModel
import com.symera.hwsappandroid.view.ContentViewProvider
import com.symera.hwsappandroid.view.DialogManager
import com.symera.hwsappandroid.view.DialogParams
import com.symera.hwsappandroid.viewmodel.chat.ChatAddListModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONException
import org.json.JSONObject

/**
 * 聊天附加面板，用于显示商品、订单等附加功能。
 */
class ChatAddPanel(recyclerView: RecyclerView?, context: Context?, from: String) {
    /**
     * Grid that receives the tool adapter; it must be non-null at construction, because
     * setupToolAdapter dereferences it with !! from init.
     */
    private val recyclerView: RecyclerView? = recyclerView
    val context: Context?

    /**
     * 获取dialog
     */
    var dialog: Dialog? = null
        private set
    /**
     * Adapter of the tool grid; it is filled once in setupToolAdapter and never replaced.
     */
    private var toolAdapter: ChatAddAdapter? = null
    /**
     * A new adapter is created every time dialog content is built, so later pages are appended to
     * the adapter of the most recent dialog.
     */
    var goodsAdapter: ChatAddGoodsAdapter? = null
        private set
    /**
     * Used for browsed-goods and shop-order requests; it is dereferenced with !!, so it must be
     * set before those tool entries are clicked.
     */
    var listModel: ChatAddListModel? = null
    var tag: String? = null
    var shopId: String? = null
    /**
     * One-based page index sent with every request; although nullable, it is always read with !!.
     */
    var pageNum: Int? = 1
    /**
     * An empty string selects shop mode (goods, shop orders, photo, camera); any other value
     * selects my-orders mode (album, camera, orders). Both setupToolAdapter and requestOrders
     * branch on it.
     */
    lateinit var from: String

    // 我的订单保留
    var waitEvaluateModel: WaitEvaluateViewModel? = null


    /**
     * 获取refreshLayout
     */
    var refreshLayout: SmartRefreshLayout? = null
        private set


    /**
     * from and context are assigned before setupToolAdapter runs, because that method reads both.
     */
    init {
        this.from = from
        this.context = context
        setupToolAdapter()
    }

    /**
     * Full-screen, transparent, bottom-anchored window with the DialogAnimation style; the layout
     * supplies the visible sheet, and its viewClick area dismisses the dialog.
     */
    private fun buildDialogParams(): DialogParams {
        return DialogParams.Builder()
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setBackground(ColorDrawable(Color.TRANSPARENT))
            .setGravity(Gravity.BOTTOM)
            .setWindowAnimations(R.style.DialogAnimation)
            .build()
    }

    /**
     * Opens the goods dialog for the first page and returns without a dialog when data or its list
     * is null. Each ListBean holds a goodsList, and all of them are flattened in order into
     * goodsAdapter.
     */
    private fun showBrowseGoodsDialog(jsonStr: String) {
        val goodsModel = Gson().fromJson(jsonStr, BrowseRecordModel::class.java)
        if (goodsModel.data == null || goodsModel.data.list == null) return
        val params = buildDialogParams()
        // The provider lambda assigns refreshLayout and goodsAdapter as side effects, so after
        // this call both fields point at this dialog's views, which the paging callbacks rely on.
        dialog = DialogManager.show(context, ContentViewProvider {
            val view = LayoutInflater.from(context).inflate(R.layout.chat_goods_dialog, null)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)!!
            val linearLayoutManager = LinearLayoutManager(context)
            val tv_title = view.findViewById<TextView>(R.id.title)!!
            val tv_no_content = view.findViewById<TextView>(R.id.no_content)!!
            view.findViewById<View>(R.id.viewClick)!!.setOnClickListener { dialog?.dismiss() }
            tv_title.text = "本店浏览过的商品"
            tv_no_content.text = "本店暂无商品"
            // An empty list still opens the dialog, showing the no-content text instead of rows.
            if (goodsModel.data.list.size == 0) {
                tv_no_content.visibility = View.VISIBLE
            } else {
                tv_no_content.visibility = View.GONE
            }
            refreshLayout = view.findViewById(R.id.swipeToRefresh)
            goodsAdapter = ChatAddGoodsAdapter()
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = goodsAdapter
            // Pull-to-refresh is off, so only load-more paging is possible. Load-more raises
            // pageNum before requesting, so a dialog opened at page 1 asks for page 2 next.
            refreshLayout!!.setEnableRefresh(false)
            refreshLayout!!.setOnLoadMoreListener {
                val animation = AnimationUtils.loadAnimation(context, R.anim.anim_circle_rotate)
                animation.interpolator = LinearInterpolator()
                // The footer view must contain R.id.icon, otherwise the !! throws while load-more
                // starts.
                refreshLayout!!.refreshFooter!!.view.findViewById<View>(R.id.icon)!!.startAnimation(animation)
                pageNum = pageNum!! + 1
                //查询浏览历史记录
                requestBrowseGoods() }
            goodsAdapter?.addChildClickViewIds(R.id.send_goods)
            goodsAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Only taps on send_goods act: the row's bean is cast to GoodsList, sent as a
                    // goods card through the activity, and the dialog is closed.
                    if ( view.id==R.id.send_goods){
                        val multipleItem = adapter.getItem(position) as MultipleItem<*>
                        val listBean = multipleItem.bean as BrowseRecordModel.Data.ListBean.GoodsList
                        (this@ChatAddPanel.context  as MultiEmotionActivity).sendGoodsCard(listBean)
                        dialog?.dismiss()
                    }
                }
            })
            val list = goodsModel.data.list
            // For example, two days holding 3 and 2 goods give 5 rows in that order, while a day
            // whose goodsList is null or empty adds nothing.
            for (i in list.indices) {
                val listBean = list[i]
                if (listBean.goodsList != null && listBean.goodsList.size > 0) {
                    val goodsList = listBean.goodsList
                    for (j in goodsList.indices) {
                        goodsAdapter!!.addData(MultipleItem(10, 1, goodsList[j]))
                    }
                }
            }
            view
        }, params)
        // The !! expects DialogManager.show to have returned a dialog.
        dialog!!.show()
    }

    /**
     * isBool 0 parses a ChatOrderBean (shop orders, item type 7, sent with sendOrderCard); any
     * other value parses a ChatOrderBean2 (my orders, item type 32, sent with sendOrderBean). Both
     * branches build the same chat_order_dialog layout and the same paging setup.
     */
    private fun showOrderDialog(jsonStr: String, isBool: Int) {
        if (isBool == 0) {
            val chatOrderBean = Gson().fromJson(jsonStr, ChatOrderBean::class.java)
            // status is copied from orderStatus before display; orderCallback does the same for
            // later pages, so every row carries it.
            chatOrderBean.data?.list?.forEach { it.status = it.orderStatus }

            val provider = ContentViewProvider {
                val view = LayoutInflater.from(context).inflate(R.layout.chat_order_dialog, null)
                val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)!!
                val linearLayoutManager = LinearLayoutManager(context)

                val  tvTitle : TextView  = view.findViewById<TextView>(R.id.title)!!
                val tvNoContent = view.findViewById<TextView>(R.id.no_content)!!
                view.findViewById<View>(R.id.viewClick)!!.setOnClickListener { dialog?.dismiss() }
                refreshLayout = view.findViewById(R.id.swipeToRefresh)

                tvTitle.text="请选择你要咨询的订单"
                tvNoContent.text="您在本店还没有订单"

                goodsAdapter = ChatAddGoodsAdapter()
                recyclerView.layoutManager = linearLayoutManager
                recyclerView.adapter = goodsAdapter
                refreshLayout!!.setEnableRefresh(false)
                refreshLayout!!.setOnLoadMoreListener {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.anim_circle_rotate)
                    animation.interpolator = LinearInterpolator()
                    refreshLayout!!.refreshFooter!!.view.findViewById<View>(R.id.icon)!!.startAnimation(animation)
                    pageNum = pageNum!! + 1
                    requestOrders() }
                goodsAdapter?.addChildClickViewIds(R.id.send_goods)
                goodsAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        // Any registered child click closes the dialog, but a card is sent only
                        // for items whose itemType is 7.
                        val listBean = adapter.getItem(position) as MultipleItem<Any>
                        if (listBean.itemType == 7) {
                            val byHolder = adapter.getItem(position) as MultipleItem<*>
                            //发送订单卡片
                            (context as MultiEmotionActivity).sendOrderCard(byHolder.bean as ListBean)
                        }
                        dialog!!.dismiss()
                    }
                })
                val list = chatOrderBean.data?.list   // 包含订单的 ListBean 列表
                // Rows are added in the order the server returned them; a null or empty list shows
                // the no-content text.
                if (list != null && list.size > 0) {
                    refreshLayout!!.visibility
                    tvNoContent.visibility = View.GONE

                        for (k in 0 until list.size) {
                            val listBeanItem = list[k]
                            goodsAdapter!!.addData(MultipleItem(7, 1, listBeanItem))
                        }

                } else {
                    refreshLayout!!.visibility
                    tvNoContent.visibility = View.VISIBLE
                }
                view
            }
            dialog = DialogManager.show(context, provider, buildDialogParams())
            dialog!!.show()
        } else {
            // 处理不同类型的订单逻辑
            val chatOrderBean = Gson().fromJson(jsonStr, ChatOrderBean2::class.java)

            // Same layout as the shop-order branch, but rows come from ChatOrderBean2 and carry
            // item type 32.
            val provider = ContentViewProvider {
                val view = LayoutInflater.from(context).inflate(R.layout.chat_order_dialog, null)
                val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)!!
                val linearLayoutManager = LinearLayoutManager(context)

                val tvTitle : TextView  = view.findViewById<TextView>(R.id.title)!!
                val tvNoContent = view.findViewById<TextView>(R.id.no_content)!!
                val closeButton: View = view.findViewById(R.id.viewClick)!!
                closeButton.setOnClickListener { dialog?.dismiss() }
                refreshLayout = view.findViewById(R.id.swipeToRefresh)

                tvTitle.text="请选择你要咨询的订单"
                tvNoContent.text="您还没有创建任何订单"

                goodsAdapter = ChatAddGoodsAdapter()
                recyclerView.layoutManager = linearLayoutManager
                recyclerView.adapter = goodsAdapter
                refreshLayout!!.setEnableRefresh(false)
                refreshLayout!!.setOnLoadMoreListener {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.anim_circle_rotate)
                    animation.interpolator = LinearInterpolator()
                    refreshLayout!!.refreshFooter!!.view.findViewById<View>(R.id.icon)!!.startAnimation(animation)
                    pageNum = pageNum!! + 1
                    requestOrders() }

                goodsAdapter?.addChildClickViewIds(R.id.send_goods)
                // A card is sent only when itemType is 32; the dialog is dismissed on every
                // registered child click.
                goodsAdapter?.setOnItemChildClickListener { adapter, view, position ->
                    val listBean = adapter.getItem(position) as MultipleItem<Any>

                    if (listBean.itemType == 32) {
                        val currentItem = adapter.getItem(position) as MultipleItem<*>
                        val bean = currentItem.bean
                        (context as MultiEmotionActivity).sendOrderBean(bean as ChatOrderBean2.Data.ListBean)
                    }
                    dialog!!.dismiss()
                }

                val list = chatOrderBean.data?.list  // 包含订单的 ChatOrderBean2.Data.ListBean 列表
                if (list != null && list.isNotEmpty()) {
                    refreshLayout!!.visibility
                    tvNoContent.visibility = View.GONE

                    for (listBean2 in list) {
                        goodsAdapter!!.addData(MultipleItem(32, 1, listBean2))
                    }
                } else {
                    refreshLayout!!.visibility
                    tvNoContent.visibility = View.VISIBLE
                }

                view
            }

            dialog = DialogManager.show(context, provider, buildDialogParams())
            dialog!!.show()
        }
    }

    /**
     * Handles a my-orders page. A non-empty result is appended when the dialog is showing, or else
     * opens the dialog through showOrderDialog with isBool 1. An empty string does nothing, and a
     * null result throws because of the !!.
     */
    private fun handleWaitEvaluateResult(returnResult: String?) {
        if (returnResult!!.isNotEmpty()) {
            if (dialog != null && dialog!!.isShowing) {
                val chatOrderBean = Gson().fromJson(returnResult, ChatOrderBean2::class.java)
                // Load-more is finished before the contents are checked, so the footer stops in
                // both the data and no-data cases.
                refreshLayout!!.finishLoadMore()
                if (chatOrderBean.data != null && chatOrderBean.data.list != null && chatOrderBean.data.list.size > 0) {
                    val list = chatOrderBean.data.list
                    for (i in list.indices) {
                        goodsAdapter!!.addData(MultipleItem(32, 1, list[i]))
                    }
                } else {
                    // An empty page undoes the load-more increment: pageNum 3 that returns nothing
                    // goes back to 2, so the next load-more asks for page 3 again.
                    pageNum = pageNum!! - 1
                }
            } else {
                showOrderDialog(returnResult, 1)
            }
        }
    }

    /**
     * Shop mode adds goods, orders, photo and camera; other modes add album, camera and orders.
     * Each entry's type drives onToolItemClick, and photo and album share type 2.
     */
    private fun setupToolAdapter() {
        val shopBuy = ChatAddBean(R.mipmap.chat_shop, "商品",0)
        val orderBuy = ChatAddBean(R.mipmap.chat_order, "订单",1)
        val picture = ChatAddBean(R.mipmap.chat_picture, "照片",2)
        val myPhotoAlbum = ChatAddBean(R.mipmap.chat_picture, "相册",2)
        val openCamera = ChatAddBean(R.mipmap.chat_record, "拍摄",3)

        toolAdapter = ChatAddAdapter()
        // Four columns, so the four shop-mode entries fill a single row.
        val gridLayoutManager = GridLayoutManager(context, 4)
        recyclerView!!.layoutManager = gridLayoutManager
        recyclerView!!.adapter = toolAdapter

        if (this.from == ""){
            toolAdapter!!.addData(MultipleItem(10, 1, shopBuy))
            toolAdapter!!.addData(MultipleItem(10, 1, orderBuy))
            toolAdapter!!.addData(MultipleItem(10, 1, picture))
            toolAdapter!!.addData(MultipleItem(10, 1, openCamera))
        }else{
            toolAdapter!!.addData(MultipleItem(10, 1, myPhotoAlbum))
            toolAdapter!!.addData(MultipleItem(10, 1, openCamera))
            toolAdapter!!.addData(MultipleItem(10, 1, orderBuy))
        }

        // Grid clicks are routed through onToolItemClick by position.
        toolAdapter!!.setOnItemClickListener { adapter, view, position -> onToolItemClick(adapter, view, position) }
    }

    /**
     * Types 0 and 1 reset pageNum to 1 so each new dialog starts at the first page; 2 and 3 ask
     * the activity for permissions. Any other type does nothing.
     */
    private fun onToolItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val mediaItem = adapter.getItem(position) as MultipleItem<Any>
        val addBean = mediaItem.bean as ChatAddBean
        when (addBean.type) {
            0 -> {
                pageNum = 1
                requestBrowseGoods()
            }
            1 -> {
                pageNum = 1
                requestOrders()
            }
            2 -> {
                (context as MultiEmotionActivity).requestImagePermissions()
            }
            3 -> {
                (context as MultiEmotionActivity).requestMediaPermissions()
            }
        }
    }

    /**
     * pageNum is sent as a number and pageSize as the string "10". A JSONException is only logged,
     * and the request is still sent with the fields already put.
     */
    private fun requestBrowseGoods() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("pageNum", pageNum)
            jsonObject.put("pageSize", "10")
            jsonObject.put("shopId", shopId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Results arrive in browseCallback, which decides between opening the dialog and appending
        // a page.
        listModel!!.findWatchedGoods(jsonObject, browseCallback)
    }

    /**
     * Shop mode queries this shop's orders through listModel, with pageNum as a number, and
     * answers through orderCallback. Other modes query the user's orders through
     * waitEvaluateModel, with pageNum as a string (2 becomes "2") and orderStatus "-1", and pass
     * the result to handleWaitEvaluateResult.
     */
    private fun requestOrders() {
        if (from== ""){
            val jsonObject = JSONObject()
            jsonObject.put("shopId", shopId)
            jsonObject.put("pageNum", pageNum)
            jsonObject.put("pageSize", "10")
            listModel!!.queryOrderListByShop(jsonObject, orderCallback)
        }else{
            val jsonObject = JSONObject()
            jsonObject.put("pageNum", "" + pageNum)
            jsonObject.put("pageSize", "10")
            jsonObject.put("orderStatus", "-1")
            waitEvaluateModel!!.queryMyOrders(jsonObject) { returnResult ->
                handleWaitEvaluateResult(returnResult)
            }
        }
    }

    /**
     * Same dispatch as handleWaitEvaluateResult: a showing dialog gets the page appended,
     * otherwise the result opens the goods dialog. Empty results are ignored.
     */
    private val browseCallback: ChatAddListModel.ResultCallback = object : ChatAddListModel.ResultCallback {
        override fun onResult(returnResult: String) {
            if (returnResult.isNotEmpty()) {
                if (dialog != null && dialog!!.isShowing) {
                    val goodsModel: BrowseRecordModel = Gson().fromJson(returnResult, BrowseRecordModel::class.java)
                    refreshLayout!!.finishLoadMore()
                    if (goodsModel.data != null && goodsModel.data.list != null && goodsModel.data.list.size > 0) {
                        val list: List<BrowseRecordModel.Data.ListBean> = goodsModel.data.list
                        val size = list.size
                        //加载到末尾最后一条记录中的list部分末尾
                        val byHolder: MultipleItem<*> = goodsAdapter!!.getItem(goodsAdapter!!.itemCount - 1) as MultipleItem<*>
                        val goodsList: BrowseRecordModel.Data.ListBean.GoodsList = byHolder.bean as BrowseRecordModel.Data.ListBean.GoodsList
                        // Every goods item of every returned day is appended in order. The
                        // MultipleItem uses 4 as its second argument here, while the first page
                        // uses 1.
                        for (i in 0 until size) {
                            val listBean: BrowseRecordModel.Data.ListBean = list[i]
                            if (listBean.goodsList != null && listBean.goodsList.size > 0) {
                                val listSize = listBean.goodsList.size
                                for (k in 0 until listSize) {
                                    // 与末尾记录同一天时，接在该记录之后追加
                                    if (listBean.watchedDate == goodsList.watchedDate) {
                                        goodsAdapter!!.addData(MultipleItem(10, 4, listBean.goodsList.get(k)))
                                    } else {
                                        //说明开启了新的一天
                                        goodsAdapter!!.addData(MultipleItem(10, 4, listBean.goodsList.get(k)))
                                    }
                                }
                            }
                        }
                    } else {
                        // No goods on this page, so the increment made by load-more is taken back.
                        pageNum = pageNum!! - 1
                    }
                } else {
                    showBrowseGoodsDialog(returnResult)
                }
            }
        }
    }

    /**
     * Counterpart of browseCallback for shop orders: it appends pages while the dialog is showing,
     * or otherwise opens the order dialog with isBool 0.
     */
    private val orderCallback: ChatAddListModel.TextCallback = object : ChatAddListModel.TextCallback {
        override fun onText(returnResult: String) {
            if (returnResult.isNotEmpty()) {
                if (dialog != null && dialog!!.isShowing) {
                val chatOrderBean = Gson().fromJson(returnResult, ChatOrderBean::class.java)
                    refreshLayout!!.finishLoadMore()

                if (chatOrderBean.data != null && chatOrderBean.data.list != null && chatOrderBean.data.list.size > 0) {
                    val list = chatOrderBean.data.list
                    for (i in list.indices) {
                        val listBean = list[i]
                        // Keeps status in step with orderStatus, as is done for the first page.
                        listBean.status= listBean.orderStatus
                        goodsAdapter!!.addData(MultipleItem(7, 1, listBean))
                    }
                } else {
                    // An empty page restores pageNum so the same page is requested on the next
                    // load-more.
                    pageNum = pageNum!! - 1
                }
            } else {
                // First page for shop orders; isBool 0 selects the ChatOrderBean parsing branch.
                showOrderDialog(returnResult, 0)
            }
        }
        }

    }

    companion object
}
