/*
 * Sends requests to add or update a receipt as a JSON body and reports the outcome through one
 * shared LiveData. Both methods post the caller's body to their endpoint. The response's boolean
 * status field then decides the result: true posts a new, empty CommentResponseBean, while false,
 * an unreadable status or a request error posts null. Because add and update both write to the
 * same LiveData, an observer of getResult cannot tell which call produced a value.
 */
package com.symera.hwsappandroid.ui.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiClient;
import app.api.WeakJsonApiCallback;

import com.symera.hwsappandroid.model.CommentResponseBean;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class AddInvoiceViewModel extends BaseViewModel {
    /**
     * Shared by addInvoice and updateInvoice. It holds a non-null bean on success and null on any
     * failure, so null is the only failure signal observers get.
     */
    private final MutableLiveData<CommentResponseBean> result = new MutableLiveData<>();

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public void addInvoice(JSONObject bodyParams) {
        // bodyParams is sent unchanged as the JSON body, so the caller must supply every field the
        // receipt endpoint expects.
        ApiClient.postJsonObject("/appUserReceipt/addReceipt", bodyParams, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                try {
                    // getBoolean throws when status is missing or not a boolean, and the catch
                    // below turns that into a null result.
                    boolean status = json.getBoolean("status");
                    if (status) {
                        // The bean is created empty rather than parsed from json, so observers
                        // learn only that the call succeeded and see no server fields.
                        CommentResponseBean responseBean = new CommentResponseBean();
                        // postValue can be called from any thread and delivers on the main thread.
                        // If several values are posted before delivery, only the last one reaches
                        // observers.
                        result.postValue(responseBean);
                    }else {
                        result.postValue(null);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    result.postValue(null);
                }
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onError(statusCode, headers, throwable, errorResponse);
                result.postValue(null);
            }
        });
    }

    /**
     * Follows the same flow as addInvoice but targets the update endpoint. Success and failure
     * land in the same result LiveData.
     */
    public void updateInvoice(JSONObject bodyParams) {
        ApiClient.postJsonObject("/appUserReceipt/updateReceipt", bodyParams, new WeakJsonApiCallback(this) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                try {
                    boolean status = json.getBoolean("status");
                    if (status) {
                        CommentResponseBean responseBean = new CommentResponseBean();
                        result.postValue(responseBean);
                    }else {
                        result.postValue(null);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    result.postValue(null);
                }
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onError(statusCode, headers, throwable, errorResponse);
                result.postValue(null);
            }
        });
    }
    /**
     * Exposed as read-only LiveData so that only this class can post values.
     */
    public LiveData<CommentResponseBean> getResult() {
        return result;
    }
}
