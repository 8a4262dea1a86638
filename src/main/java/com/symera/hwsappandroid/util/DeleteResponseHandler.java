/*
 * Handles the delete response: when status is true it removes the entry at the task's position
 * from the adapter's shared refunds list and passes the same list to setRefunds, which redraws
 * every row; when status is false it only logs the response. onError and onFinish only call
 * WeakTaggedApiCallback's versions.
 */
package com.symera.hwsappandroid.util;

import android.util.Log;

import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.WeakTaggedApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseHandler extends WeakTaggedApiCallback {

    final DeleteRefundTask task;

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            // getBoolean throws JSONException if status is missing or not a boolean; the catch
            // below only prints it.
            if (response.getBoolean("status")) {
                // remove(int) shifts later entries down, so removing index 1 from [a, b, c] leaves
                // [a, c].
                task.adapter.refunds.remove(task.position);
                task.adapter.setRefunds(task.adapter.refunds);
            } else {
                Log.d("Home request", response.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int hrc, Throwable ex, JSONObject body) {
        super.onError(hrc, ex, body);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    DeleteResponseHandler(DeleteRefundTask delTask, BaseViewModel delVm) {
        // The view model goes to the base callback; the task is kept for the success path.
        super(delVm);

        task = delTask;
    }
}
