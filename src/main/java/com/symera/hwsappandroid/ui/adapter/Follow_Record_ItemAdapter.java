/*
 * Binds the goods rows of the browse and follow record list inside ShopCollectionActivity, where
 * each type-7 item carries a goods bean shown in a row that can swipe open. The adapter reads the
 * host activity's edit button to decide whether rows may swipe at all, and it shares the currently
 * opened row with the activity so that only one row stays open. Selection is kept on each goods
 * bean. selectAll and checkBoxVisible are set by the activity and take effect on the next bind,
 * and taps on the checkbox area report changes back through onGoodsSelectChanged.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.me.BrowseRecordModel;
import com.symera.hwsappandroid.ui.ShopCollectionActivity;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.view.LabelView1;
import com.symera.hwsappandroid.view.LabelView2;
import com.symera.hwsappandroid.view.SwipeRevealLayout;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class Follow_Record_ItemAdapter extends BaseMultiItemAdapter {
    /**
     * When true, every row bound afterwards marks its goods as selected; setting it back to false
     * does not clear flags already set on the beans.
     */
    boolean selectAll;
    /**
     * Decides whether each row's checkbox container is shown; rows already on screen change only
     * when they are bound again.
     */
    private boolean checkBoxVisible;
    /**
     * Passed back unchanged to onGoodsSelectChanged so the activity can tell which list a
     * selection change came from.
     */
    private int sourceType ;

    public Follow_Record_ItemAdapter(int sourceType) {
        this.sourceType  = sourceType ;
        // Registers the row layout for type 7 together with the rel and delete views as its child
        // views.
        addItemTypeWithChildren(7, R.layout.item_browse_record_recycler_layout, R.id.rel, R.id.delete);
    }

    @Override
    protected void convert(final ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);
        switch (item.getItemType()) {
            case 7:
                final BrowseRecordModel.Data.ListBean.GoodsList goods = (BrowseRecordModel.Data.ListBean.GoodsList) item.getBean();
                final SwipeRevealLayout item_root = (SwipeRevealLayout) helper.getView(R.id.slide);
                ImageView image_product = (ImageView) helper.getView(R.id.image_product);
                final CheckBox checkBox = (CheckBox) helper.getView(R.id.radioButton);
                LinearLayout radioButton_parent = (LinearLayout) helper.getView(R.id.radioButton_parent);
                LinearLayout cancel_parent = (LinearLayout) helper.getView(R.id.cancel_parent);
                // context is cast to ShopCollectionActivity here and in the listeners below, so
                // this adapter only works inside that activity. The text of its edit button tells
                // whether the list is in edit mode, and 完成 is the label shown while editing.
                String cancel = ((ShopCollectionActivity) context).getEditText().getText().toString();
                //编辑状态下不可侧滑
                if (cancel.equals("完成")){
                    item_root.setCanSlide(false);
                }else {
                    item_root.setCanSlide(true);
                    // The listener is set again on every bind because row views are reused for
                    // other items.
                    item_root.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                        @Override
                        public void onClosed(SwipeRevealLayout view) {
                        }

                        @Override
                        public void onOpened(SwipeRevealLayout view) {
                            // Closes the row the activity last recorded as open, unless it is this
                            // same row, and then records this row, so at most one row stays swiped
                            // open.
                            if (((ShopCollectionActivity) context).getSwipeRevealLayout() != null && ((ShopCollectionActivity) context).getSwipeRevealLayout() != view) {
                                if (((ShopCollectionActivity) context).getSwipeRevealLayout().isOpened()) {
                                    ((ShopCollectionActivity) context).getSwipeRevealLayout().close(true);
                                }
                            }
                            ((ShopCollectionActivity) context).setSwipeRevealLayout(view);
                        }

                        @Override
                        public void onSlide(SwipeRevealLayout view, float slideOffset) {
                        }
                    });
                }
                ImageLoaderHelper.loadImage(goods.getGoodsPic(), R.mipmap.home_recommend_default, image_product);
                helper.setText(R.id.text_product_info, goods.getGoodsName());
                helper.getView(R.id.text_product_option).setVisibility(View.GONE) ;
                helper.setText(R.id.text_price, goods.getPrice() + "");
                // Splits the price at the dot. For example, "12.5" shows 12 in the main price and
                // ".5" in the decimal view, while "12" shows 12 and ".00".
                if (goods.getPrice().contains(".")) {
                    String pricePoint = goods.getPrice().split("\\.")[1];
                    helper.getView(R.id.price_decimal_places).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price_decimal_places, "." + pricePoint);
                    helper.setText(R.id.text_price, goods.getPrice().split("\\.")[0] + "");
                } else {
                    helper.setText(R.id.text_price, goods.getPrice() + "");
                    helper.getView(R.id.price_decimal_places).setVisibility(View.VISIBLE);
                    helper.setText(R.id.price_decimal_places, ".00");
                }
                helper.setText(R.id.text_address, goods.getProvince() + "·" + goods.getCity());
                radioButton_parent.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);

                helper.setText(R.id.shop_name, goods.getShopName());
                // With no recent followers the row shows the labels and the payment and review
                // counts; any other value shows only the follower count line.
                if (goods.recentAttentNum == 0) {
                    helper.getView(R.id.label_lin).setVisibility(View.VISIBLE);
                    helper.getView(R.id.pay_and_eva_num).setVisibility(View.VISIBLE);
                    helper.getView(R.id.attention_num).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.label_lin).setVisibility(View.GONE);
                    helper.getView(R.id.pay_and_eva_num).setVisibility(View.GONE);
                    helper.getView(R.id.attention_num).setVisibility(View.VISIBLE);
                }
                ((LinearLayout) helper.getView(R.id.label_lin)).removeAllViews();
                //关注人数
                helper.setText(R.id.attention_num, "近期" + goods.recentAttentNum + "+人关注")
                        .setText(R.id.tvStoreName, goods.getShopName())
                        //规格
                        .setText(R.id.text_product_option, goods.getGoodsSpec())
                        //支付人数
                        .setText(R.id.pay_man_num, goods.goodsPaymentNum == null ? "0人付款" : goods.goodsPaymentNum + "人付款")
                        //评价数量
                        .setText(R.id.eva_num, goods.appraiseAllNum == null ? "0条评价" : goods.appraiseAllNum + "条评价");
                //是否是自营
                if (goods.isSelfSupport == 1) {
                    // The labels are added here after label_lin was emptied above, so a reused row
                    // never keeps labels from an earlier item. They appear in a fixed order:
                    // self-run, new, then free shipping.
                    LabelView1 labelView1 = new LabelView1(context);
                    labelView1.setData("自营");
                    ((LinearLayout) helper.getView(R.id.label_lin)).addView(labelView1);
                }
                if (goods.getIsNew() == 1) {
                    LabelView2 labelView2 = new LabelView2(context);
                    labelView2.setData("新品");
                    ((LinearLayout) helper.getView(R.id.label_lin)).addView(labelView2);
                }
                if (goods.getIsExeFromPos() == 1) {
                    LabelView2 labelView2 = new LabelView2(context);
                    labelView2.setData("包邮");
                    ((LinearLayout) helper.getView(R.id.label_lin)).addView(labelView2);
                }

                helper.getView(R.id.go_into_store).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A user who is not logged in gets the one-key login page instead of the
                        // store. The store opens only for a logged-in user whose goods has a
                        // non-null, non-empty shopId.
                        if (!LoginUtils.isLoggedIn()) {
                            AliOneKeyManager aliOneKeyManager = new AliOneKeyManager();
                            aliOneKeyManager.showPage((Activity) context, 3000);
                            return;
                        }
                        if (goods.getShopId() == null) {
                            return;
                        }
                        Intent intent = new Intent(context, StoreDetailsNewActivity.class);
                        intent.putExtra("shopId", goods.getShopId());
                        if (goods.getShopId().equals("")) {
                            return;
                        } else {
                            context.startActivity(intent);
                        }

                    }
                });
                // This only ever sets the flag to true; when selectAll is false, the bean keeps
                // whatever selection it already had.
                if (selectAll) {
                    goods.setIsSelect(true);
                }
                checkBox.setChecked(goods.isSelect());
                radioButton_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inverts both the bean flag and the checkbox from the current checked
                        // state, so the two stay equal. The activity then receives the new state;
                        // for example, unchecked becomes checked and true is passed.
                        goods.setIsSelect(checkBox.isChecked()?false:true);
                        checkBox.setChecked(checkBox. isChecked()?false:true);
                        ((ShopCollectionActivity) context).onGoodsSelectChanged(goods, checkBox.isChecked(), sourceType,helper.getPosition() );
                    }
                });

                break;
            default:
                break;
        }
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }


    public void setCheckBoxVisible(boolean isCheckBoxVisible) {
        checkBoxVisible = isCheckBoxVisible;

    }
    /**
     * Simulates a tap on a row's checkbox area, which runs the same toggle and callback as a real
     * tap. The row at this position must have a bound view.
     */
    public void performItemClick(int position){
        getViewByPosition(position,R.id.radioButton_parent).performClick() ;
    }

}
