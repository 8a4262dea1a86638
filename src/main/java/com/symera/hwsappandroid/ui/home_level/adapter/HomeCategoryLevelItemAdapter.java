/*
 * Binds the rows of a mixed list on the category level page. Item type 7 shows a category icon and
 * title, 8 a brand icon and name, 15 a filter chip styled by its checked flag, and 11 a goods
 * card. The constructor maps each type number to a layout, and convert sends each row to the
 * binder for its type after the base class has bound it. Every binder casts the item's bean to one
 * model class, so an item's type number and bean class must agree or the cast throws. Only the
 * goods card reacts to taps, through its store entry.
 */
package com.symera.hwsappandroid.ui.home_level.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.home.CategoryFilterLevelChildBean;
import com.symera.hwsappandroid.model.home.CategoryLevelModel;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.view.LabelView1;
import com.symera.hwsappandroid.view.LabelView2;

import java.util.List;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class HomeCategoryLevelItemAdapter extends BaseMultiItemAdapter {
    /**
     * Types are registered before setList, so every row in the initial data already has a layout
     * for its type.
     */
    public HomeCategoryLevelItemAdapter(List<MultipleItem> data) {
        addItemType(7, R.layout.home_category_level1_item);
        addItemType(8, R.layout.home_category_level2_item);
        addItemType(11, R.layout.goods_list_item_small);
        addItemType(15, R.layout.home_category_draw_child_item);
        setList(data);
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        // The base class binds first; a type other than 7, 8, 11 or 15 falls through the switch
        // and gets only that base binding.
        super.convert(helper, item);
        switch (item.getItemType()) {
            case 8:
                bindBrandItem(helper, item);
                break;
            case 11:
                bindGoodsItem(helper, item);
                break;
            case 7:
                bindCategoryItem(helper, item);
                break;
            case 15:
                bindFilterItem(helper, item);
                break;
        }
    }

    private void bindCategoryItem(ViewHolderHelper helper, MultipleItem item) {
        CategoryLevelModel.Data.SecondCategoryList obj = (CategoryLevelModel.Data.SecondCategoryList) item.getBean();

        ImageView ivIcon = (ImageView) helper.getView(R.id.icon);
        TextView tvName = (TextView) helper.getView(R.id.name);
        ImageLoaderHelper.loadImageWithDefault(obj.getIcon(), ivIcon);
        tvName.setText(obj.getTitle());
    }

    /**
     * Same view ids as the category row; only the bean class and the text field read differ.
     */
    private void bindBrandItem(ViewHolderHelper helper, MultipleItem item) {
        CategoryLevelModel.Data.SecondBrandList obj = (CategoryLevelModel.Data.SecondBrandList) item.getBean();

        ImageView ivIcon = (ImageView) helper.getView(R.id.icon);
        TextView tvName = (TextView) helper.getView(R.id.name);
        ImageLoaderHelper.loadImageWithDefault(obj.getIcon(), ivIcon);
        tvName.setText(obj.getBrandName());
    }

    /**
     * One checked flag drives both styles: checked gives purple_500 text on the enabled shape,
     * unchecked gives text_5555 on the plain shape, and both are set on every bind so a reused row
     * never keeps the other state.
     */
    private void bindFilterItem(ViewHolderHelper helper, MultipleItem item) {
        CategoryFilterLevelChildBean obj = (CategoryFilterLevelChildBean) item.getBean();
        FrameLayout parent = (FrameLayout) helper.getView(R.id.parent);
        TextView tvName = (TextView) helper.getView(R.id.name);
        tvName.setText(obj.getName());
        tvName.setTextColor(obj.isCheck() ? context.getResources().getColor(R.color.purple_500) : context.getResources().getColor(R.color.text_5555));

        parent.setBackground(obj.isCheck() ? context.getDrawable(R.drawable.category_level_select_shape_enable) : context.getDrawable(R.drawable.category_level_select_shape));

    }

    private void bindGoodsItem(ViewHolderHelper helper, MultipleItem item) {
        CategoryLevelModel.Data.SecondGoodsList goods = (CategoryLevelModel.Data.SecondGoodsList) item.getBean();
        helper.setText(R.id.text_product_info, goods.getGoodsName());
        // The price is split at its first dot into an integer part shown with a trailing dot and a
        // decimal part padded to at least two digits; getPrice must not be null, since indexOf is
        // called on it directly.
        String price = goods.getPrice();
        int index = price.indexOf(".");//返回指定字符串在此字符串中第一次出现处的索引
        String decimal = "";
        if (index != -1) {
            helper.setText(R.id.text_price, price.substring(0, index) + ".");
            decimal = price.substring(index + 1);
            if (decimal != null) {
                // Worked cases: "12.5" shows "12." and "50", "12.345" keeps "345", and "12." gives
                // an empty decimal that becomes "0"; "12" takes the else branch and shows "12."
                // and "00".
                if (decimal.length() < 2)
                    decimal += "0";
            }
        } else {
            helper.setText(R.id.text_price, price + ".");
            decimal = "00";
        }
        helper.setText(R.id.price_decimal_places, decimal);
        helper.getView(R.id.label_lin).setVisibility(View.VISIBLE);
        helper.getView(R.id.pay_and_eva_num).setVisibility(View.VISIBLE);
        helper.getView(R.id.attention_num).setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.label_lin);
        // Cleared before the labels below are added, so labels from an earlier bind of this row do
        // not pile up.
        linearLayout.removeAllViews();
        // Null payment or review counts are shown as 0 rather than as "null".
        helper.setText(R.id.tvStoreName, goods.getShopName())
                .setText(R.id.shop_name, goods.getShopName())
                .setText(R.id.text_product_option, goods.getGoodsSpec())
                .setText(R.id.pay_man_num, goods.getGoodsPaymentNum() == null ? "0人付款" : goods.getGoodsPaymentNum() + "人付款")
                .setText(R.id.eva_num, goods.getAppraiseAllNum() == null ? "0条评价" : goods.getAppraiseAllNum() + "条评价")
                .setText(R.id.text_address, goods.getAddress());
        // Each flag equal to 1 appends one label in fixed order: the LabelView1 label first, then
        // up to two LabelView2 labels.
        if (goods.isSelfSupport == 1) {
            LabelView1 labelView = new LabelView1(context);
            labelView.setData("自营");
            ((LinearLayout) helper.getView(R.id.label_lin)).addView(labelView);
        }
        if (goods.isNew == 1) {
            LabelView2 labelView = new LabelView2(context);
            labelView.setData("新品");
            ((LinearLayout) helper.getView(R.id.label_lin)).addView(labelView);
        }
        if (goods.isExeFromPos == 1) {
            LabelView2 labelView = new LabelView2(context);
            labelView.setData("包邮");
            ((LinearLayout) helper.getView(R.id.label_lin)).addView(labelView);
        }
        // Without a preferred picture the plain one is shown square; with one, the box is 4:3
        // tall. Width is half the screen less 25dp: on a 1080px screen where 25dp is 75px, (1080 -
        // 75) / 2 = 502, so 502x502, or 502 * 4 / 3 = 669px high after integer division.
        if (StringUtil.isNullOrEmpty(goods.getGoodsPicPreferred())) {
            ImageLoaderHelper.loadImageWithDefault(goods.getGoodsPic(), (ImageView) helper.getView(R.id.image_product));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.image_product).getLayoutParams();
            layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(25f)) / 2;
            layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(25f)) / 2;
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.image_product).getLayoutParams();
            layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(25f)) / 2;
            layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(25f)) / 2 * 4 / 3;
            ImageLoaderHelper.loadImageWithDefault(goods.getGoodsPicPreferred(), (ImageView) helper.getView(R.id.image_product));
        }
        helper.getView(R.id.go_into_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context is cast to Activity here and below, so the adapter must be
                // built with an Activity. Logged-out users get the AliOneKeyManager page instead
                // of navigation.
                if (!LoginUtils.isLogin()) {
                    AliOneKeyManager manager = new AliOneKeyManager();
                    manager.showPage((Activity) context, 3000);
                } else {
                    // A null shop id ends the tap; an empty one builds the intent but does not
                    // start it, though the soft keyboard is still hidden below.
                    if (goods.getShopId() == null) {
                        return;
                    }
                    Intent intent = new Intent(context, StoreDetailsNewActivity.class);
                    intent.putExtra("shopId", goods.getShopId());
                    if (!goods.getShopId().equals("")) {
                        context.startActivity(intent);
                    }
                    if (KeyboardUtils.isSoftInputVisible((Activity) context)) {
                        KeyboardUtils.hideSoftInput((Activity) context);
                    }
                }
            }
        });

    }
}
