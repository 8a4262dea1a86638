/*
 * Handles clicks on the parameter card's expand/collapse control. Each click flips the mask's
 * visibility, swaps the label text and arrow image, and resizes the parameter list between wrapped
 * height and the adapter's collapsed height. It then posts a LayoutHeightRunnable so the adapter's
 * cached root height is refreshed after relayout. It reads and writes package-private view fields
 * of the adapter, so bindParams must have run first or those fields are null.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.symera.hwsappandroid.R;

import adapter.helper.ViewHolderHelper;

class ParamsToggleListener implements View.OnClickListener {
    final ViewHolderHelper holder;
    final ProductDetailActivityAdapter adapter;
    ParamsToggleListener(ProductDetailActivityAdapter adapter, ViewHolderHelper helper) {
        this.adapter = adapter;
        this.holder = helper;
    }

    @Override
    public void onClick(View v) {
        // 使用指定高度
        RelativeLayout.LayoutParams layoutParams;
        // A visible mask means the list is currently clipped, so the mask itself serves as the
        // toggle state.
        if (adapter.paramsMask.getVisibility() == View.VISIBLE) {
            // Expanding: the mask goes away and the list is given wrap_content height so every
            // parameter row shows.
            adapter.paramsMask.setVisibility(View.GONE);
            adapter.spreadText.setText(adapter.getContext().getResources().getString(R.string.stow));
            adapter.viewAllParams.setBackground(adapter.getContext().getResources().getDrawable(R.mipmap.product_details_params_close));
            // 将布局的宽高设置为包裹内容
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Collapsing: the mask returns and the list is clipped back to collapsedParamsHeight,
            // the pixel value bindParams computed from 180dp.
            adapter.paramsMask.setVisibility(View.VISIBLE);
            adapter.spreadText.setText(adapter.getContext().getResources().getString(R.string.spread));
            adapter.viewAllParams.setBackground(adapter.getContext().getResources().getDrawable(R.mipmap.product_details_params_open));
            // 将布局的宽高设置为180dp
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adapter.collapsedParamsHeight);
        }

        // 使用LayoutParams设置recyclerview的布局
        adapter.productParamList.setLayoutParams(layoutParams);
        // 获取根布局
        View parent = holder.getView(R.id.llRoot);
        // 监听root
        parent.post(new LayoutHeightRunnable(this));
    }
}
