/*
 * Inflates confirm_view into itself and fills its content text from a fixed table picked by the
 * type index; the confirm label can be changed afterwards.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.symera.hwsappandroid.R;

/**
 * Body of a two-button confirm dialog (ids cancel, confirm); type picks the question.
 */
public class ConfirmDialogView extends FrameLayout {
    /**
     * Indexed by type, so the order is fixed: inserting an entry shifts every later type's
     * message, and an index outside the table shows blank content instead of throwing.
     */
    private static final String[] MESSAGES = {"确定要取消订单吗？", "确认已收到商品吗？", "", "确定删除该售后记录吗？", "确定删除该订单吗？", "确定清除缓存吗？"};

    public ConfirmDialogView(Context context, int type) {
        super(context);
        inflate(context, R.layout.confirm_view, this);
        ((TextView) findViewById(R.id.content)).setText(type >= 0 && type < MESSAGES.length ? MESSAGES[type] : "");
    }

    public void setActiveBtnContent(String text) {
        ((TextView) findViewById(R.id.confirm)).setText(text);
    }
}
