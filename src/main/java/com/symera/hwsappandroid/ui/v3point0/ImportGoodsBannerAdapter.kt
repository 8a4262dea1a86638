/*
 * Feeds a banner carousel in which every page is a list of two goods shown side by side.
 * onCreateHolder inflates a full-size page and reads the saved login token. onBindView then fills
 * both halves with title, price split into whole and decimal parts, up to three labels, payer and
 * review counts, picture and shop name, and sets the click handlers. Each page list must hold at
 * least two items, since indices 0 and 1 are read directly. Store buttons open the store only for
 * a logged-in user with a shop id, while goods areas open the product detail page.
 */
package com.symera.hwsappandroid.ui.v3point0

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.V3point0.V3Point0AllBannerBean
import com.symera.hwsappandroid.ui.ProductDetailActivityNew
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity
import com.symera.hwsappandroid.util.ImageLoaderHelper
import com.symera.hwsappandroid.util.UserInfoPrefs
import com.symera.hwsappandroid.util.ali.AliOneKeyManager
import com.symera.hwsappandroid.view.LabelView1
import com.symera.hwsappandroid.view.LabelView2
import com.youth.banner.adapter.BannerAdapter

//进口商品轮播图适配器，每页显示两个商品
class ImportGoodsBannerAdapter(
    private val viewList: List<List<V3Point0AllBannerBean.ListBean>>,
    private val context: Context
) : BannerAdapter<List<V3Point0AllBannerBean.ListBean>, ImportGoodsBannerAdapter.BannerViewHolder>(
    viewList
) {

    /**
     * Read when a holder is created and again on each store click. Clicks use that value, and an
     * empty token sends the user to the login page instead of the store.
     */
    private var token = ""

    // 绑定数据到视图的方法
    override fun onBindView(
        holder: BannerViewHolder?,
        data: List<V3Point0AllBannerBean.ListBean>,
        position: Int,
        size: Int
    ) {
        // 绑定标题1
        holder?.itemTitle?.text = data[0].goodsName

        // 绑定标题2
        holder?.itemTitle2?.text = data[1].goodsName

        // 绑定元素1价格
        //首先判空处理
        val price = if (data[0].price == null) {
            ""
        } else {
            // A null price becomes an empty string, so a missing price and an empty one both blank
            // the two price fields below.
            data[0].price
        }
        if (price != "") {
            // The price is split at the first dot: "12.50" shows "12." and "50". A price with no
            // dot is shown whole with an empty decimal part.
            val dotIndex = price.indexOf(".")
            // Only the first dot is used: "1.2.3" shows "1." and "2.3".
            if (dotIndex >= 0) {
                (getViewHolder() as BannerViewHolder).price.text =
                    price.substring(0, dotIndex) + "."
                (getViewHolder() as BannerViewHolder).priceDecimalPlaces1.text =
                    price.substring(dotIndex + 1)
            } else {
                (getViewHolder() as BannerViewHolder).price.text = price
                (getViewHolder() as BannerViewHolder).priceDecimalPlaces1.text = ""
            }
        } else {
            (getViewHolder() as BannerViewHolder).price.text = ""
            (getViewHolder() as BannerViewHolder).priceDecimalPlaces1.text = ""
        }

//添加标签
        (getViewHolder() as BannerViewHolder).labelLin1.removeAllViews()
        (getViewHolder() as BannerViewHolder).labelLin2.removeAllViews()

        // Labels are rebuilt on each bind, and both containers were just emptied so a reused page
        // keeps no old labels. A flag must equal exactly 1 to add its label, and any other value
        // adds nothing. The order is self-operated, then new, then free shipping; the first is
        // drawn with LabelView1 and the other two with LabelView2.
        if (data[0].isSelfSupport == 1) {
            val labelView = LabelView1(context)
            labelView.setData("自营")
            (getViewHolder() as BannerViewHolder).labelLin1.addView(labelView)
        }
        if (data[0].isNew == 1) {
            val labelView = LabelView2(context)
            labelView.setData("新品")
            (getViewHolder() as BannerViewHolder).labelLin1.addView(labelView)
        }
        if (data[0].isExeFromPos == 1) {
            val labelView = LabelView2(context)
            labelView.setData("包邮")
            (getViewHolder() as BannerViewHolder).labelLin1.addView(labelView)
        }

        // The second item's labels follow the same rules and order, into labelLin2.
        if (data[1].isSelfSupport == 1) {
            val labelView = LabelView1(context)
            labelView.setData("自营")
            (getViewHolder() as BannerViewHolder).labelLin2.addView(labelView)
        }
        if (data[1].isNew == 1) {
            val labelView = LabelView2(context)
            labelView.setData("新品")
            (getViewHolder() as BannerViewHolder).labelLin2.addView(labelView)
        }
        if (data[1].isExeFromPos == 1) {
            val labelView = LabelView2(context)
            labelView.setData("包邮")
            (getViewHolder() as BannerViewHolder).labelLin2.addView(labelView)
        }


        // 绑定元素2价格
        val price2 = if (data[1].price == null) {
            ""
        } else {
            data[1].price
        }
        // Same split as the first price: "8" shows "8" with an empty decimal field, and "8.9"
        // shows "8." and "9".
        if (price2 != "") {
            val dotIndex2 = price2.indexOf(".")
            if (dotIndex2 >= 0) {
                (getViewHolder() as BannerViewHolder).price2.text =
                    price2.substring(0, dotIndex2) + "."
                (getViewHolder() as BannerViewHolder).priceDecimalPlaces2.text =
                    price2.substring(dotIndex2 + 1)
            } else {
                (getViewHolder() as BannerViewHolder).price2.text = price2
                (getViewHolder() as BannerViewHolder).priceDecimalPlaces2.text = ""
            }
        } else {
            (getViewHolder() as BannerViewHolder).price2.text = ""
            (getViewHolder() as BannerViewHolder).priceDecimalPlaces2.text = ""
        }

        // 绑定元素1付款人数
        holder?.payManNum?.text = "${data[0].goodsPaymentNum}人付款"

        // 绑定元素2付款人数
        holder?.payManNum2?.text = "${data[1].goodsPaymentNum}人付款"

        // 绑定元素1评论数
        holder?.evaNum?.text = "${data[0].appraiseAllNum}条评价"

        // 绑定元素2评论数
        holder?.evaNum2?.text = "${data[1].appraiseAllNum}条评价"

        // 绑定元素1图片
        holder?.icon1?.let {
            ImageLoaderHelper.loadImageWithDefault(data[0].goodsPic, it)
        }
        // 绑定元素2图片
        holder?.icon2?.let {
            ImageLoaderHelper.loadImageWithDefault(data[1].goodsPic, it)
        }
        // 绑定元素1店铺名称
        holder?.shopName?.text = data[0].shopName

        // 绑定元素2店铺名称
        holder?.shopName2?.text = data[1].shopName

        //进店逛逛
        holder?.goIntoStore?.setOnClickListener {
            token = UserInfoPrefs.getStringOrDefault(context, "token", "")
            if (token == "") {
                val aliOneKeyManager = AliOneKeyManager()
                // context must be an Activity here, or the cast throws.
                aliOneKeyManager.showPage(context as Activity, 3000)
            } else {
                //判空
                val shopId = data[0].shopId
                // A logged-in click on an item without a shop id does nothing.
                if (shopId.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                val intent = Intent(context, StoreDetailsNewActivity::class.java)
                // StoreDetailsNewActivity receives the shop under the extra key "shopId".
                intent.putExtra("shopId", data[0].shopId)
                context.startActivity(intent)
            }
        }
        //进店逛逛元素2
        holder?.goIntoStore2?.setOnClickListener {
            // Same flow as the first store button, but for the second item.
            token = UserInfoPrefs.getStringOrDefault(context, "token", "")
            if (token == "") {
                val aliOneKeyManager = AliOneKeyManager()
                aliOneKeyManager.showPage(context as Activity, 3000)
            } else {
                //判空
                val shopId = data[1].shopId
                if (shopId.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                val intent = Intent(context, StoreDetailsNewActivity::class.java)
                intent.putExtra("shopId", data[1].shopId)
                context.startActivity(intent)
            }
        }
        //点击商品跳转到商品详情
        holder?.con1?.setOnClickListener {
            val intent = Intent(context, ProductDetailActivityNew::class.java)
            // Product clicks skip the token check; the detail page gets the item's pkId under the
            // key "pkId".
            intent.putExtra("pkId", data[0].pkId)
            context.startActivity(intent)
        }
        //点击商品二跳转到商品详情
        holder?.con2?.setOnClickListener {
            val intent = Intent(context, ProductDetailActivityNew::class.java)
            intent.putExtra("pkId", data[1].pkId)
            context.startActivity(intent)
        }

    }

    // 创建ViewHolder实例
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // 加载布局文件
        val view: View =
            LayoutInflater.from(parent?.context).inflate(R.layout.import_goods_banner_item, parent, false)
        // Defaults to an empty string when no token is saved, which is the value the click
        // handlers treat as logged out.
        token = UserInfoPrefs.getStringOrDefault(parent?.context, "token", "")

        // 设置布局参数
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 返回ViewHolder实例
        return BannerViewHolder(view)
    }

    // ViewHolder类，用于缓存视图控件，提升性能
    inner class BannerViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 整体容器
        val con1: ConstraintLayout = itemView.findViewById(R.id.con1)
        /**
         * Views for the first item, which onBindView fills from data[0].
         */
        val itemTitle: TextView = itemView.findViewById(R.id.item_title)
        val price: TextView = itemView.findViewById(R.id.price)
        val priceDecimalPlaces1: TextView = itemView.findViewById(R.id.price_decimal_places1)
        val evaNum: TextView = itemView.findViewById(R.id.eva_num)
        val payManNum: TextView = itemView.findViewById(R.id.pay_man_num)
        val shopName: TextView = itemView.findViewById(R.id.shop_name)
        /**
         * Store button for the first item; its click handler needs a login token and a shop id.
         */
        val goIntoStore: LinearLayout = itemView.findViewById(R.id.go_into_store)
        val icon1: ImageView = itemView.findViewById(R.id.icon1)

        /**
         * Views for the second item, filled from data[1].
         */
        val itemTitle2: TextView = itemView.findViewById(R.id.item_title2)
        val price2: TextView = itemView.findViewById(R.id.price2)
        val priceDecimalPlaces2: TextView = itemView.findViewById(R.id.price_decimal_places2)
        val payManNum2: TextView = itemView.findViewById(R.id.pay_man_num2)
        val evaNum2: TextView = itemView.findViewById(R.id.eva_num2)
        val shopName2: TextView = itemView.findViewById(R.id.shop_name2)
        val goIntoStore2: LinearLayout = itemView.findViewById(R.id.go_into_store2)
        /**
         * Label containers, emptied and refilled on every bind.
         */
        val labelLin1:LinearLayout = itemView.findViewById(R.id.label_lin1)
        val labelLin2:LinearLayout = itemView.findViewById(R.id.label_lin2)
        //整体容器
        val con2: ConstraintLayout = itemView.findViewById(R.id.con2)
        //图片
        val icon2: ImageView = itemView.findViewById(R.id.icon2)
    }
}
