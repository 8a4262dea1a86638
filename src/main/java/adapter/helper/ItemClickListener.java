/*
 * Child-view click listener for BaseQuickAdapter lists that ignores every click, whatever the
 * adapter, view or position.
 */
package adapter.helper;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class ItemClickListener implements OnItemChildClickListener {
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }
}
