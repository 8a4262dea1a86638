/*
 * Implements TaggedApiCallback while holding its BaseViewModel weakly, so a pending tagged request
 * does not keep it reachable. Success, error and finish are empty. On token expiry it logs out and
 * starts one-key login, if the view model still exists.
 */
package app.api;

import com.loopj.android.http.RequestParams;

import android.content.Context;

import com.symera.hwsappandroid.viewmodel.BaseViewModel;


import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WeakTaggedApiCallback implements TaggedApiCallback {
    private WeakReference<BaseViewModel> viewModelRef;

    public WeakTaggedApiCallback(BaseViewModel viewModel) {
        viewModelRef = new WeakReference<>(viewModel);
    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onError(int statusCode, Throwable e, JSONObject errorResponse) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * The tag, URL and params are not used, so the request is not retried.
     */
    @Override
    public void onTokenExpired(String url, RequestParams params, String tag, Context appContext) {
        if (viewModelRef != null && viewModelRef.get() != null) {
            BaseViewModel viewModel = viewModelRef.get();
            viewModel.logout();
            viewModel.startOneKeyLogin();
        }
    }
}
