/*
 * Implements ApiCallback while holding its BaseViewModel through a WeakReference, so a pending
 * request does not keep the view model reachable. Success, error and finish do nothing here. On
 * token expiry it logs the view model out and starts one-key login, if the view model still
 * exists.
 */
package app.api;

import com.loopj.android.http.RequestParams;

import android.content.Context;

import com.symera.hwsappandroid.viewmodel.BaseViewModel;


import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WeakApiCallback implements ApiCallback{
    private WeakReference<BaseViewModel> viewModelRef;

    public WeakApiCallback(BaseViewModel viewModel) {
        viewModelRef = new WeakReference<>(viewModel);
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {

    }

    @Override
    public void onError(int statusCode, Throwable e, JSONObject errorResponse) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * The URL, params and context are not used, so the failed request is not sent again.
     */
    @Override
    public void onTokenExpired(String url, RequestParams params, Context appContext) {
        if (viewModelRef != null && viewModelRef.get()!=null){
            BaseViewModel viewModel = viewModelRef.get();
            viewModel.logout();
            viewModel.startOneKeyLogin();
        }
    }
}
