/*
 * Callback for a long press on a list item, given its view and adapter position.
 */
package com.symera.hwsappandroid.util;

import android.view.View;

// 定义一个长按事件监听器接口
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
