/*
 * Binds the cells of the nested grids built by StoreDetailsCategoryRecyclerViewAdapter. A type-7
 * cell is a product card, and a type-10 cell hosts a further two-column grid backed by
 * StoreDetailsCategoryRecyclerViewHeadItemAdapter. A product card shows its image, name, payment
 * and review counts, plus a row of small labels chosen from the product's flags.
 */
package com.symera.hwsappandroid.ui.store.category

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreRandomBean
import com.symera.hwsappandroid.util.LogUtil
import com.symera.hwsappandroid.util.ImageLoaderHelper
import com.symera.hwsappandroid.view.LabelView1
import com.symera.hwsappandroid.view.LabelView2

import org.json.JSONException

import adapter.helper.ViewHolderHelper
import callback.CategoryActionListener

class StoreDetailsCategoryRecyclerViewHeadAdapter() : BaseMultiItemAdapter() {


    val listener: CategoryActionListener? = null

    init {
        addItemType(10, R.layout.store_categor_list_head_item)
        addItemType(7,R.layout.goods_list_item_small)
    }

    @Throws(JSONException::class)
    override fun convert(helper: ViewHolderHelper?, item: MultipleItem<*>?) {
        super.convert(helper, item)
        when(item!!.itemType){
            7->{

                // The label row is cleared first because a recycled holder would otherwise keep
                // the labels added for an earlier product. The go-into-store section is hidden on
                // every product card here.
                val labelLin=helper?.getView(R.id.label_lin) as LinearLayout?
                labelLin?.removeAllViews()
                val goIntoStoreLin=helper?.getView(R.id.go_into_store) as LinearLayout?
                goIntoStoreLin?.visibility=View.GONE
                val bean=item!!.bean as StoreRandomBean.Data.ListBean
                    val imageProduct = helper!!.getView(R.id.image_product) as ImageView
                    ImageLoaderHelper.loadImage(bean!!.goodsPic, R.mipmap.home_page_default, imageProduct)
                    helper.setText(R.id.text_product_info,bean.goodsName)
                    // Counts are shown as a number followed by a suffix: goodsPaymentNum 35 gives
                    // "35人付款" and appraiseAllNum 4 gives "4条评价".
                    helper.getView<TextView>(R.id.pay_man_num)?.setText(bean.goodsPaymentNum.toString()+"人付款")
                    helper.getView<TextView>(R.id.eva_num).setText(bean.appraiseAllNum.toString()+"条评价")
                LogUtil.logDebug(Gson().toJson(bean),"iqhwdiuqwhdiuqwhd")
                //自营商品
                if (bean.isSelfSupport==1){
                    // Labels are appended in a fixed order, and only for flags equal to 1. For
                    // example, isSelfSupport 1, isNew 0 and isExeFromPos 1 give "自营" then "包邮".
                    // The self-support tag uses LabelView1, and the other two use LabelView2.
                    val labelView1 = LabelView1(context)
                    labelView1.setData("自营")
                    labelLin?.addView(labelView1)
                }
                //新品
                if (bean.isNew==1){
                    val labelView = LabelView2(context)
                    labelView.setData("新品")
                    labelLin?.addView(labelView)
                }
                //包邮
                if (bean.isExeFromPos==1){
                    val labelView = LabelView2(context)
                    labelView.setData("包邮")
                    labelLin?.addView(labelView)
                }





            }
            10->{
                // Each type-10 bind builds a new two-column grid and child adapter, seeded with a
                // single type-10 item.
                val adapter =  GridLayoutManager(mContext, 2)
                val rightAdapter=StoreDetailsCategoryRecyclerViewHeadItemAdapter()
                val listView1 = helper!!.getView(R.id.recycler) as RecyclerView
                listView1.layoutManager = adapter
                listView1.adapter=rightAdapter
                rightAdapter.addData(MultipleItem<Any>(10,1))
                    /**  跳转*/
                rightAdapter.setOnItemClickListener(object : OnItemClickListener {

                    // Forwards the tapped child item and its position to onCategoryItemClick when
                    // a listener is present.
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        if (listener != null) {
                            listener!!.onCategoryItemClick(adapter.getItem(position) as MultipleItem<*>,position);
                        }
                    }
                })

            }
        }


    }
}
