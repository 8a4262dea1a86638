/*
 * Renders goods cards for types 7 and 8 with the same small goods layout and the same binding
 * code. Each card takes a RecommendGoodsModel.Data bean and fills in the name, split price, image,
 * shop name, follower or sales counts and up to three labels. The enter-store button opens
 * StoreDetailsNewActivity for logged-in users.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.view.LabelView1;
import com.symera.hwsappandroid.view.LabelView2;

import java.util.List;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class MyOrderFragmentItemAdapter extends BaseMultiItemAdapter {

    public MyOrderFragmentItemAdapter(List<MultipleItem> data) {
        super();
        // Both types share one layout, and convert sends both to bindGoodsItem.
        this.addItemType(7, R.layout.goods_list_item_small);
        this.addItemType(8, R.layout.goods_list_item_small);
        setList(data);
    }

    private void bindGoodsItem(ViewHolderHelper helper, MultipleItem item) {
        final RecommendGoodsModel.Data goods = (RecommendGoodsModel.Data) item.getBean();
        // Zero recent followers shows the labels and the payment and review counts; any other
        // value shows only the follower line.
        if (goods.getRecentAttentNum() == 0) {
            helper.getView(R.id.label_lin).setVisibility(View.VISIBLE);
            helper.getView(R.id.pay_and_eva_num).setVisibility(View.VISIBLE);
            helper.getView(R.id.attention_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.label_lin).setVisibility(View.GONE);
            helper.getView(R.id.pay_and_eva_num).setVisibility(View.GONE);
            helper.getView(R.id.attention_num).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.attention_num, "近期" + goods.getRecentAttentNum() + "+人关注");

        ((LinearLayout) helper.getView(R.id.label_lin)).removeAllViews();
        helper.setText(R.id.tvStoreName, goods.shopName);
        helper.setText(R.id.pay_man_num, goods.goodsPaymentNum + "人付款");
        helper.setText(R.id.eva_num, goods.appraiseAllNum + "条评价");
        helper.setText(R.id.shop_name, goods.shopName);
        // label_lin was emptied just above, so a reused card shows only the labels of its current
        // goods, in the order self-run, new, then free shipping.
        if (goods.isSelfSupport == 1) {
            LabelView1 labelView1 = new LabelView1(context);
            labelView1.setData("自营");
            ((LinearLayout) helper.getView(R.id.label_lin)).addView(labelView1);
        }
        if (goods.isNew == 1) {
            LabelView2 labelView2 = new LabelView2(context);
            labelView2.setData("新品");
            ((LinearLayout) helper.getView(R.id.label_lin)).addView(labelView2);
        }
        if (goods.isExeFromPos == 1) {
            LabelView2 labelView2 = new LabelView2(context);
            labelView2.setData("包邮");
            ((LinearLayout) helper.getView(R.id.label_lin)).addView(labelView2);
        }
        //进店
        helper.getView(R.id.go_into_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in gets the one-key login page. Otherwise the store
                // opens only when shopId is neither null nor empty.
                if (!LoginUtils.isLoggedIn()) {
                    AliOneKeyManager aliOneKeyManager = new AliOneKeyManager();
                    aliOneKeyManager.showPage((Activity) context, 3000);
                    return;
                }
                if (goods.shopId == null) {
                    return;
                }
                Intent intent = new Intent(context, StoreDetailsNewActivity.class);
                String shopId = goods.shopId;

                intent.putExtra("shopId", shopId);
                if (shopId.equals("")) {
                    return;
                } else {
                    context.startActivity(intent);
                }

            }
        });


        helper.setText(R.id.text_product_info, goods.getGoodsName());
        // The dot stays on the main price text and only the digits after it go to the decimal
        // view. For example, "12.5" gives "12." and "5", and "12" gives "12." and "00". getPrice
        // must not return null, because indexOf is called on it.
        String price = goods.getPrice();
        int index = price.indexOf(".");

        if (index < 0) {
            helper.setText(R.id.text_price, price + ".");
            helper.setText(R.id.price_decimal_places, "00");
        } else {
            helper.setText(R.id.text_price, price.substring(0, index) + ".");
            helper.setText(R.id.price_decimal_places, price.substring(index + 1));
        }
        // The image view falls back to home_recommend_default as the placeholder.
        ImageLoaderHelper.loadImage(goods.getGoodsPic(), R.mipmap.home_recommend_default, (ImageView) helper.getView(R.id.image_product));
    }


    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);
        switch (item.getItemType()) {
            case 7:
            case 8:
                bindGoodsItem(helper, item);
                break;

            default:
                break;
        }
    }
}
