/*
 * Wraps the review-related HTTP calls and turns each reply into a single callback value. A JSON
 * body whose "status" is true is passed on as text or as a parsed model. A false status, a JSON
 * error or a network error is passed on as null. queryMyOrders and loadRecommendGoods post their
 * request to a Handler, so it starts after the current message on the calling thread's looper has
 * finished. The Weak callbacks are given this view model as their owner.
 */
package com.symera.hwsappandroid.ui.me;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.symera.hwsappandroid.model.OrderNumBean;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.TaggedApiCallback;
import app.api.WeakApiCallback;
import app.api.WeakJsonApiCallback;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class WaitEvaluateViewModel extends BaseViewModel {

    /**
     * Hands the activity to BaseViewModel; WaitEvaluateActivity calls this right after getting the
     * view model.
     */
    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    /**
     * Posts a review; on success the callback receives the full response JSON as text.
     */
    public void saveAppraise(JSONObject params, SaveCallback callback) {
        ApiClient.postJsonObject("/bizOrderGoodsAppraise/saveAppraise", params, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // getBoolean throws JSONException when "status" is missing or not a boolean;
                    // the catch reports that case as null.
                    if (response.getBoolean("status")) {
                        callback.onResult(response.toString());
                    } else {
                        callback.onResult(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Serves the reviewed tab; params carry only pageNum and pageSize.
     */
    public void findAppraiseList(JSONObject params, ListCallback callback) {
        ApiClient.postJsonObject("/bizOrderGoodsAppraise/findAppraiseList", params, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getBoolean("status")) {
                        callback.onResult(response.toString());
                    } else {
                        callback.onResult(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Reports the applyNum field of the order-count reply, or null when the status is false, the
     * JSON is bad or the request fails.
     */
    public void loadApplyNum(MeViewModel.ApplyNumCallback callback) {
        ApiClient.requestWithTag("/bizOrder/orderAndUser", new RequestParams(), null, new TaggedApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getBoolean("status")) {
                        OrderNumBean bean = new Gson().fromJson(response.toString(), OrderNumBean.class);
                        callback.onResult(bean.getData().getApplyNum());
                    } else {
                        callback.onResult(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(null);
                }
            }

            @Override
            public void onTokenExpired(String url, RequestParams params, String errorTag, Context context) {

            }

            @Override
            public void onError(int productState, Throwable error, JSONObject response) {
                callback.onResult(null);
            }

            @Override
            public void onFinish() {
                callback.onResult(null);
            }
        });
    }

    public interface SaveCallback {
        void onResult(String response);
    }

    /**
     * Receives the whole response JSON as text, or null on any failure.
     */
    public interface ListCallback {
        void onResult(String response);
    }

    public void queryMyOrders(JSONObject params, ListCallback callback) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ApiClient.postJsonObject("/bizOrder/queryMyOrder", params, new WeakJsonApiCallback(WaitEvaluateViewModel.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            if (response.getBoolean("status")) {
                                callback.onResult(response.toString());
                            } else {
                                callback.onResult(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        callback.onResult(null);
                    }
                });
            }
        });

    }

    public interface RecommendCallback {
        void onResult(RecommendGoodsModel response);
    }

    /**
     * Fetches recommended goods with a GET and parses the reply into RecommendGoodsModel.
     */
    public void loadRecommendGoods(RequestParams params, RecommendCallback callback) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ApiClient.get("/home/getRecommendGoodsList", params, new WeakApiCallback(WaitEvaluateViewModel.this) {
                    @Override
                    public void onSuccess(JSONObject response) throws JSONException {
                        // The super call keeps WeakApiCallback's own success handling before the
                        // status check.
                        super.onSuccess(response);
                        try {
                            if (response.getBoolean("status")) {
                                RecommendGoodsModel model = new Gson().fromJson(response.toString(), RecommendGoodsModel.class);
                                callback.onResult(model);
                            } else {
                                callback.onResult(null);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int statusCode, Throwable error, JSONObject response) {
                        super.onError(statusCode, error, response);
                        callback.onResult(null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        callback.onResult(null);
                    }
                });
            }
        });

    }
}
