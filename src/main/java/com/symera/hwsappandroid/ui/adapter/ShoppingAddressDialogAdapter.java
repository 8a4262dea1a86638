/*
 * Binds each shipping address in the address dialog as one row of type 10, reading a shippingAdr
 * from the item.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.view.View;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.shippingAdr;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

/**
 * 用来显示收货地址 Dialog
 */
public class ShoppingAddressDialogAdapter extends BaseMultiItemAdapter {

    public ShoppingAddressDialogAdapter() {
        // Only type 10 has a layout; any other type falls through to convert's default with no
        // binding.
        addItemType(10, R.layout.shipping_address_dialog);

    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);

        switch (item.getItemType()) {
            case 10:
                // The tick uses INVISIBLE instead of GONE, so the row keeps the same layout
                // whether or not the address is selected.
                shippingAdr bean = (shippingAdr) item.getBean();

// 选中地址的√
                helper.getView(R.id.select).setVisibility(bean.isSelect ? View.VISIBLE : View.INVISIBLE);

// 是否默认标识
                if (bean.addressDefault != null) {
                    // Only the exact string "1" shows the default mark; null or any other value
                    // hides it.
                    helper.getView(R.id.confirm_mark).setVisibility(bean.addressDefault.equals("1") ? View.VISIBLE : View.GONE);
                } else {
                    helper.getView(R.id.confirm_mark).setVisibility(View.GONE);
                }

                String consignee = bean.consignee;// 收件人姓名
                String shippingPhone = bean.phone;
                String province = bean.province;
                String city = bean.city;
                String district = bean.district;
                String address = bean.address;

                // Null fields become empty strings, so the views never show the word null.
                helper.setText(R.id.client_Name, consignee == null ? "" : consignee);  //收货人
                helper.setText(R.id.phone_Number, shippingPhone == null ? "" : shippingPhone); // 电话号码

                province = province == null ? "" : province;  // 收货地址
                city = city == null ? "" : city;  // 收货地址
                district = district == null ? "" : district;  // 收货地址
                address = address == null ? "" : address;  // 收货地址

                // The four parts are joined with no separator; for example, province "A", city
                // null, district "B" and address "C" give "ABC".
                String shippingAddress = province + city + district + address;

                helper.setText(R.id.client_Address, shippingAddress);

                break;

            default:
                break;
        }

    }
}
