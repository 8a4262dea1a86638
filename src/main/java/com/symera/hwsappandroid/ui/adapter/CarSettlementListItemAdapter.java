/*
 * Binds each shopping-cart settlement row of type 7 to its GoodOfShoppingCart bean: product image,
 * name, spec and price, plus a quantity field with minus and plus buttons. Typing or tapping
 * changes the bean's goodsNum, which is kept between 1 and the stock value. Each accepted change
 * is reported to CartSettlementActivity.instance through onGoodsNumChanged. Recycled views are
 * handled with the bean's position field and with the text watcher stored as a tag on the quantity
 * field, so an earlier bind's watcher never edits a different item.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.GoodOfShoppingCart;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.ui.CartSettlementActivity;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.ToastHelper;

import java.util.List;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class CarSettlementListItemAdapter extends BaseMultiItemAdapter {

    /**
     * Registers type 7 with the settlement row layout and then hands the list to the base adapter.
     * Any other type in the list is not bound by convert.
     */
    public CarSettlementListItemAdapter(List<MultipleItem> data) {
        addItemType(7, R.layout.activity_cart_settment_item);
        setList(data);
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);

        switch (item.getItemType()) {
            case 7: {

                // For type 7 the bean must be a GoodOfShoppingCart, or the cast throws.
                final GoodOfShoppingCart good = (GoodOfShoppingCart) item.getBean();

                // Stores the value of helper.getPosition() on the bean so the text watcher below can tell
                // whether this view still shows the same item.
                good.position = helper.getPosition();

                ImageView imageView = (ImageView) helper.getView(R.id.image_product);
                ImageLoaderHelper.loadImageWithDefault(good.goodsPic, imageView);

                TextView productName = (TextView) helper.getView(R.id.text_product_info);
                TextView productOption = (TextView) helper.getView(R.id.product_option);
                TextView productPrice = (TextView) helper.getView(R.id.text_price);

                final EditText amountEdit = (EditText) helper.getView(R.id.text_amount);

                final TextView btnMinus = (TextView) helper.getView(R.id.minus_btn);
                final TextView btnPlus = (TextView) helper.getView(R.id.plus_btn);

                productName.setText(good.goodsName);
                productOption.setText(good.goodsSpec);
                productPrice.setText(good.goodsPrice);
                // The watcher from an earlier bind of this recycled view must be removed before
                // setText. Otherwise it would fire for the new text and keep editing the item it
                // was created for.
                Object oldWatcher = amountEdit.getTag(R.id.text_amount);
                if (oldWatcher instanceof TextWatcher) {
                    amountEdit.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                // The field is filled before the new watcher is attached at the end of this bind,
                // so filling it does not run the checks or notify the activity.
                amountEdit.setText(good.goodsNum + "");
                // A watcher from an earlier bind may have disabled either button, so both start
                // enabled. The watcher decides again on the next edit.
                btnMinus.setEnabled(true);
                btnPlus.setEnabled(true);


                // Minus is shown dimmed at a quantity of 1 because it cannot go lower.
                if (good.goodsNum > 1) {
                    btnMinus.setTextColor(context.getResources().getColor(R.color.text_main));
                } else {
                    btnMinus.setTextColor(context.getResources().getColor(R.color.text_soft));
                }

                final TextWatcher amountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // only react while this view is still bound to the same item
                        if (good.position == helper.getPosition()) {
                            // Only digits, digits with a decimal part, or empty text are handled.
                            // Other text is ignored. Text like "2.5" passes the pattern, but
                            // Integer.parseInt throws and the method returns with the bean
                            // unchanged.
                            if ((amountEdit.getText().toString().matches("\\d+(?:\\.\\d+)?")
                                    || amountEdit.getText().toString().isEmpty())) {
                                int inputNum;
                                try {
                                    inputNum = Integer.parseInt(StringUtil.isNullOrEmpty(amountEdit.getText().toString()) ? "0" : amountEdit.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }

                                // A null or empty stock value counts as 0.
                                int inventory = Integer.valueOf(StringUtil.isNullOrEmpty(good.stock) ? "0" : good.stock);
                                // Empty text or 0 shows a toast and resets the field to "1". That
                                // setText runs this same watcher again with "1", because the
                                // watcher is still attached.
                                if (inputNum <= 0 || amountEdit.getText().toString().isEmpty()) {
                                    ToastHelper.showToast(context.getResources().getString(R.string.notify_least));
                                    amountEdit.setText("1");
                                    amountEdit.setSelection(1);
                                    inputNum = 1;
                                }

                                // With positive stock the typed amount is capped. For example,
                                // stock 5 and input 8 gives 5, and the field is rewritten to "5".
                                // With stock 0 or missing, the quantity is taken as 1 and the
                                // field text is left as typed.
                                if (inventory > 0)

                                {
                                    if (inputNum > inventory) {
                                        inputNum = inventory;
                                        amountEdit.setText(inventory + "");
                                    }

                                } else {

                                    inputNum = 1;
                                }

                                // Minus is usable only above 1, matching the floor enforced above.
                                if (inputNum > 1) {
                                    btnMinus.setEnabled(true);
                                    btnMinus.setTextColor(context.getResources().getColor(R.color.text_main));
                                } else {
                                    btnMinus.setEnabled(false);
                                    btnMinus.setTextColor(context.getResources().getColor(R.color.text_soft));
                                }

                                // Plus is usable only below stock, so with stock 0 it is always
                                // disabled. In that branch the cursor is moved to the end, after
                                // the capping may have rewritten the text.
                                if (inputNum < inventory && inputNum >= 1) {
                                    btnPlus.setEnabled(true);
                                    btnPlus.setTextColor(context.getResources().getColor(R.color.text_main));
                                } else {
                                    btnPlus.setEnabled(false);
                                    btnPlus.setTextColor(context.getResources().getColor(R.color.text_soft));
                                    amountEdit.setSelection(amountEdit.getText().toString().length());
                                }


                                // The checked quantity is written back to the bean, and the
                                // activity is asked to react. CartSettlementActivity.instance must
                                // be a live CartSettlementActivity here.
                                if (inputNum > 0) {
                                    good.goodsNum = inputNum;
                                    ((CartSettlementActivity) CartSettlementActivity.instance).onGoodsNumChanged();
                                }

                            }
                        }
                    }
                };
                // The watcher is kept as a tag under the text_amount id so the next bind of this
                // view can find and remove it.
                amountEdit.addTextChangedListener(amountWatcher);
                amountEdit.setTag(R.id.text_amount, amountWatcher);
                btnPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Missing or empty stock counts as 0, and the quantity never goes past
                        // stock.
                        if (good.goodsNum >= Integer.valueOf(StringUtil.isNullOrEmpty(good.stock) ? "0" : good.stock)) {
                            return;
                        }
                        // The setText below runs the attached watcher, which checks the new value
                        // again and sets both buttons' enabled state and colors.
                        good.goodsNum += 1;
                        amountEdit.setText(good.goodsNum + "");
                        amountEdit.setSelection(amountEdit.getText().toString().length());
                        if (good.goodsNum > 1) {
                            btnMinus.setTextColor(context.getResources().getColor(R.color.text_main));
                        }

                        ((CartSettlementActivity) CartSettlementActivity.instance).onGoodsNumChanged();
                    }
                });

                btnMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At a quantity of 1 the tap does nothing, so the quantity never drops
                        // below 1.
                        if (good.goodsNum > 1) {
                            good.goodsNum -= 1;
                            amountEdit.setText(good.goodsNum + "");
                            amountEdit.setSelection(amountEdit.getText().toString().length());
                            if (good.goodsNum == 1) {
                                btnMinus.setTextColor(context.getResources().getColor(R.color.text_soft));

                            }
                            ((CartSettlementActivity) CartSettlementActivity.instance).onGoodsNumChanged();
                        }
                    }
                });

                break;
            }
            default:
                break;
        }
    }
}
