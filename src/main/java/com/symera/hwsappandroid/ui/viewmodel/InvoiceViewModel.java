/*
 * Loads the user's receipt list into a LiveData and deletes single receipts, reporting deletions
 * through a callback. loadInvoices issues a GET with no parameters. When the response's status is
 * true, it maps the whole JSON body with Gson into an InvoiceModel and posts it to invoice; a
 * false status, a parse failure or an error posts null. deleteInvoice puts the id into the request
 * path and passes a Gson-parsed CommentResponseBean, or null, to the InvoiceCallback instead of
 * using LiveData.
 */
package com.symera.hwsappandroid.ui.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.api.WeakTaggedApiCallback;

import com.google.gson.Gson;
import com.symera.hwsappandroid.model.CommentResponseBean;
import com.symera.hwsappandroid.model.invoice.InvoiceModel;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceViewModel extends BaseViewModel {
    private final MutableLiveData<InvoiceModel> invoice = new MutableLiveData<>();
    private final MutableLiveData<CommentResponseBean> result = new MutableLiveData<>();

    /**
     * Delivers the outcome of deleteInvoice. A null argument comes from a false status, a parse
     * failure, a request error or the onFinish handler.
     */
    public interface InvoiceCallback {
        void onResult(CommentResponseBean result);
    }

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }
    // delete invoice info
    public void deleteInvoice(String invoiceId, final InvoiceCallback callback) {
        // invoiceId is appended to the path as is, so an id of 42 targets
        // /appUserReceipt/deleteById/42. The empty RequestParams adds no extra fields.
        ApiClient.requestWithTag("/appUserReceipt/deleteById/" + invoiceId, new RequestParams(), null, new WeakTaggedApiCallback(this) {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                try {
                    boolean status = json.getBoolean("status");
                    if (status) {
                        // Maps the whole response body onto CommentResponseBean, not a nested
                        // field.
                        CommentResponseBean responseBean = new Gson().fromJson(json.toString(), CommentResponseBean.class);
                        callback.onResult(responseBean);
                    }else {
                        callback.onResult(null);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                super.onError(statusCode, throwable, errorResponse);
                callback.onResult(null);
            }

            // onFinish also passes null to the callback, so a single delete can reach the callback
            // more than once, with both a parsed bean and a null.
            @Override
            public void onFinish() {
                super.onFinish();

                callback.onResult(null);
            }
        });
    }
    public LiveData<InvoiceModel> getInvoice() {
        return invoice;
    }

    /**
     * The GET carries no parameters, so the server identifies the user from the request itself
     * rather than from anything passed here.
     */
    public void loadInvoices() {
        ApiClient.get("/appUserReceipt/findUserReceipt", new RequestParams(), new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject json) throws JSONException {
                super.onSuccess(json);
                try {
                    boolean status = json.getBoolean("status");
                    if (status) {
                        // Gson maps the entire response body, including the status field, onto
                        // InvoiceModel.
                        InvoiceModel invoiceModel = new Gson().fromJson(json.toString(), InvoiceModel.class);
                        invoice.postValue(invoiceModel);
                    }else {
                        invoice.postValue(null);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    invoice.postValue(null);
                }
            }

            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                super.onError(statusCode, throwable, errorResponse);
                invoice.postValue(null);
            }

            // onFinish posts null as well. postValue delivers only the latest value pending for
            // the main thread, so observers see whichever post came last.
            @Override
            public void onFinish() {
                super.onFinish();
                invoice.postValue(null);
            }
        });
    }
}
