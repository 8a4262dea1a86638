/*
 * Implements JsonApiCallback with a WeakReference to a BaseViewModel, so a pending JSON post does
 * not keep the view model reachable. onSuccess and onError are empty, leaving token expiry as the
 * only reaction: the view model is logged out and one-key login starts.
 */
package app.api;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import android.content.Context;

import androidx.annotation.Nullable;

import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WeakJsonApiCallback implements JsonApiCallback {
    private WeakReference<BaseViewModel> viewModelRef;

    public WeakJsonApiCallback(BaseViewModel viewModel) {
        viewModelRef = new WeakReference<>(viewModel);
    }

    @Override
    public void onSuccess(int statusCode, @Nullable Header[] headers, @Nullable JSONObject response) {

    }

    @Override
    public void onError(int statusCode, @Nullable Header[] headers, Throwable e, @Nullable JSONObject errorResponse) {

    }

    /**
     * The URL, the entity and the content type are all ignored, so the rejected post is not
     * resent; once the view model is gone, nothing happens.
     */
    @Override
    public void onTokenExpired(String url, StringEntity json, String contentType, Context appContext) {
        if (viewModelRef != null && viewModelRef.get() != null) {
            BaseViewModel viewModel = viewModelRef.get();
            viewModel.logout();
            viewModel.startOneKeyLogin();
        }
    }
}
