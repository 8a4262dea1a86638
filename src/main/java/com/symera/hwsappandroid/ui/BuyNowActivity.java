/*
 * Builds one GoodOfShoppingCart from the goods page's extras, wraps it in a one-item list and
 * starts CartSettlementActivity with it. This screen then finishes at once, so the user never
 * stays on its layout.
 */
package com.symera.hwsappandroid.ui;

import android.content.Intent;
import android.os.Bundle;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.databinding.ActivityBuyNowBinding;
import com.symera.hwsappandroid.model.GoodOfShoppingCart;

import java.util.ArrayList;

/**
 * Buy now: turns the chosen goods, spec and amount into a one-row settlement list and hands it to
 * CartSettlementActivity (extra "goodsList"), which places the order.
 */
public class BuyNowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityBuyNowBinding.inflate(getLayoutInflater()).getRoot());
        Intent in = getIntent();
        GoodOfShoppingCart goods = new GoodOfShoppingCart();
        // The cart row's pkId is the spec id and goodsId is the goods' own pkId, because the
        // settlement screen sends pkId as the ordered spec.
        goods.pkId = in.getStringExtra("goodsSpecId");
        goods.goodsId = in.getStringExtra("pkId");
        goods.shopId = in.getStringExtra("shopId");
        goods.shopName = in.getStringExtra("shopName");
        goods.goodsName = in.getStringExtra("goodsName");
        String specImg = in.getStringExtra("goodsSpecImg");
        // The spec's image is preferred, and the goods picture is used only when the spec image is
        // null or empty.
        goods.goodsPic = specImg == null || specImg.isEmpty() ? in.getStringExtra("goodsPic") : specImg;
        goods.goodsSpec = in.getStringExtra("spec");
        goods.goodsPrice = in.getStringExtra("price");
        // Missing amount means one piece; stock defaults to 0 and is stored as text, e.g. 7
        // becomes "7".
        goods.goodsNum = in.getIntExtra("amount", 1);
        goods.stock = String.valueOf(in.getIntExtra("stock", 0));
        goods.isOnSale = in.getIntExtra("isOnSale", 0);
        // Must be true because CartSettlementActivity.submit skips goods that are not selected,
        // which would leave the order empty.
        goods.selected = true;
        ArrayList<GoodOfShoppingCart> goodsList = new ArrayList<>();
        goodsList.add(goods);
        startActivity(new Intent(this, CartSettlementActivity.class).putExtra("goodsList", goodsList));
        // Finishing here removes this screen from the back stack, so Back from checkout returns to
        // the goods page.
        finish();
    }
}
