/*
 * Runnable posted to the params item's root view; after the pending layout it copies that root
 * view's current height into the adapter's llRootHeight field.
 */
package com.symera.hwsappandroid.ui.adapter;

import com.symera.hwsappandroid.R;

class LayoutHeightRunnable implements Runnable {

    final ParamsToggleListener toggleListener;

    LayoutHeightRunnable(ParamsToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void run() {
        //加载完成后获取根布局的高度
        toggleListener.adapter.llRootHeight = toggleListener.holder.getView(R.id.llRoot).getHeight();
    }
}
