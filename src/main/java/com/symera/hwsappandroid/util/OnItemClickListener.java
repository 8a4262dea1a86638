/*
 * Callback for a tap on a list item, given its view and adapter position.
 */
package com.symera.hwsappandroid.util;

import android.view.View;

// 定义一个监听器接口
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
