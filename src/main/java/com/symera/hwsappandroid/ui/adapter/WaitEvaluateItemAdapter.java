/*
 * Binds each goods row that still needs a review inside a pending order, reading a MyGoodsList
 * from a type 7 item and showing its picture, name and an option line.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.widget.ImageView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.me.WaitEvaluateBean;
import com.symera.hwsappandroid.util.ImageLoaderHelper;

import java.util.List;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class WaitEvaluateItemAdapter extends BaseMultiItemAdapter {

    public WaitEvaluateItemAdapter(List<MultipleItem> data) {
        // item_evaluate is registered as the child view whose clicks WaitEvaluateAdapter passes on
        // to WaitEvaluateActivity.
        addItemTypeWithChildren(7, R.layout.wait_evaluate_layout_item, R.id.item_evaluate);
        setList(data);
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);

        switch (item.getItemType()) {
            case 7: // 待评价
                // 填充  订单信息
                WaitEvaluateBean.Data.ListBean.MyGoodsList bean = (WaitEvaluateBean.Data.ListBean.MyGoodsList) item.getBean();

                String text_product_option;
                // Recharge rows (isRecharge 1) show the recharge number and the denomination on
                // two lines, with 元 after the amount. Other rows show the goods spec.
                if(bean.isRecharge == 1){
                    text_product_option = "充值号码："+bean.consignee+"\n"
                            +"充值面额："+bean.denomination+"元";
                }else{
                    final boolean hasValue1 = !"null".equals(bean.getSpecValue1());
                    final boolean hasValue2 = !"null".equals(bean.getSpecValue2());

                    text_product_option = hasValue1 ? bean.getSpecValue1() : "";
                    text_product_option += hasValue2 ? (";" + bean.getSpecValue2()) : "";
                    text_product_option = bean.getGoodsSpec();
                }

                helper.setText(R.id.product_option, text_product_option);
                ImageView image_product = (ImageView) helper.getView(R.id.image_product);
                // The goods picture loads with home_page_default as its placeholder, and the goods
                // name fills the info text.
                ImageLoaderHelper.loadImage(bean.getGoodsPic(), R.mipmap.home_page_default, image_product);
                helper.setText(R.id.text_product_info, bean.getGoodsName());

                break;
        }

    }
}
