/*
 * Sends the server request that deletes one refund record, using the path
 * /bizGoodsRefund/deleteById/ followed by pkId. It creates a DeleteViewModel attached to the
 * adapter's context, then hands ApiClient a DeleteResponseHandler holding this task, so on success
 * the handler can remove the row at position from the same adapter. The adapter's context must be
 * an Activity, or the cast throws ClassCastException.
 */
package com.symera.hwsappandroid.util;

import android.app.Activity;

import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import com.loopj.android.http.RequestParams;

class DeleteRefundTask implements Runnable {

    final AfterSalesListAdapter adapter;
    final String pkId;
    final int position; // the index of deleted item

    @Override
    public void run() {
        // The id travels in the path, so the request parameters stay empty.
        RequestParams params = new RequestParams();
        String api_url_path = "/bizGoodsRefund/deleteById/" + pkId;
        BaseViewModel viewModel = new DeleteViewModel(this);
        viewModel.onActivityAttached((Activity) adapter.context);
        // The response handler reaches adapter and position through this task.
        ApiClient.requestWithTag(api_url_path,
                params,
                null,
                new DeleteResponseHandler(this, viewModel)
        );
    }

    /**
     * Records which adapter, record id and row index the response should act on.
     */
    DeleteRefundTask(
            AfterSalesListAdapter pAdapter,
            String id,
            int index) {

        adapter = pAdapter;
        pkId = id;
        position = index;
    }
}
