/*
 * Handles a user's followed goods, watched-goods history and recommended goods. Each public
 * request method posts a Runnable to a new Handler, and that Runnable fires one HTTP request whose
 * boolean status field decides the outcome. The loading calls map the whole response body with
 * Gson and post it to a LiveData, which callers read through the matching getter. The delete,
 * unfollow, clear and fetch calls instead return their outcome through one of the nested callback
 * interfaces. On every path null stands for failure: a false or unreadable status, a parse error
 * or an HTTP error. Because new Handler() binds to the calling thread's Looper, these methods must
 * be called from a thread that has one.
 */
package com.symera.hwsappandroid.ui.viewmodel;

import android.app.Activity;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.api.WeakJsonApiCallback;
import app.api.WeakTaggedApiCallback;

import com.google.gson.Gson;
import com.symera.hwsappandroid.model.CommentResponseBean;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.model.me.BrowseRecordModel;
import com.symera.hwsappandroid.model.me.ShopFollowBean;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class ShopCollectionModel extends BaseViewModel {
    /**
     * Receives the Gson-parsed response of unfollowGoods, or null when the status is false,
     * parsing fails or the request errors.
     */
    public interface UnfollowCallback {
        void onResult(CommentResponseBean result);
    }
    /**
     * Receives the parsed response of deleteWatchedGoods. Besides the failure paths, the onFinish
     * handler also sends null, so it can be called more than once per request.
     */
    public interface DeleteWatchedCallback {
        void onResult(CommentResponseBean result);
    }
    /**
     * Any non-null value means the clear succeeded. The string carries no data from the response,
     * and null covers every failure as well as the onFinish call.
     */
    public interface ClearWatchedCallback {
        void onResult(String result);
    }
    /**
     * Any non-null value means the listed records were deleted. The string holds nothing from the
     * response, and null means a false status, a parse error or an HTTP error.
     */
    public interface DeleteWatchedIdsCallback {
        void onResult(String result);
    }
    /**
     * Receives recommended goods from fetchRecommendGoods, the callback counterpart of
     * loadRecommendGoods, which leaves recommendGoods untouched.
     */
    public interface RecommendGoodsCallback {
        void onResult(RecommendGoodsModel result);
    }
    /**
     * Followed goods from queryFollows. It becomes null after any failed query, replacing earlier
     * data.
     */
    private final MutableLiveData<ShopFollowBean> follows = new MutableLiveData<>();
    /**
     * Recommended goods from loadRecommendGoods. Nulls from errors and from onFinish overwrite it
     * too.
     */
    private final MutableLiveData<RecommendGoodsModel> recommendGoods = new MutableLiveData<>();
    private final MutableLiveData<CommentResponseBean> result = new MutableLiveData<>();
    /**
     * Watched-goods history from loadBrowseRecords. It is null after a false status, a parse
     * failure or an HTTP error.
     */
    private final MutableLiveData<BrowseRecordModel> browseRecords = new MutableLiveData<>();

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public void deleteWatchedGoods(String id, final DeleteWatchedCallback callback) {
        // Posting to the Handler defers the request to the looper's queue, so this method returns
        // before anything is sent.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                // id is concatenated into the path without encoding; for example, an id of 7 gives
                // /appUserWatchedGoods/deleteById/7. No request parameters are sent.
                ApiClient.requestWithTag("/appUserWatchedGoods/deleteById/" + id, new RequestParams(), null, new WeakTaggedApiCallback(ShopCollectionModel.this) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        super.onSuccess(json);
                        try {
                            boolean status = json.getBoolean("status");
                            if (status) {
                                // The whole response body is mapped onto CommentResponseBean and
                                // passed on unchanged.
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

                    // onFinish reports null in addition to the success or error path, so callers
                    // may get a bean followed by a null for one deletion.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        callback.onResult(null);
                    }
                });
            }
        });

    }


    /**
     * bodyParams is sent as the JSON body to remove a followed good. These overrides don't call
     * their super methods, so whatever the base callback does in onSuccess and onError is skipped
     * here.
     */
    public void unfollowGoods(final JSONObject bodyParams, final UnfollowCallback callback) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                ApiClient.postJsonObject("/appUserFollow/deleteByGoodsId", bodyParams, new WeakJsonApiCallback(ShopCollectionModel.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                        try {
                            boolean status = json.getBoolean("status");
                            if (status) {
                                // On a true status, the full response body is parsed with Gson
                                // into the bean handed to the callback.
                                CommentResponseBean responseBean = new Gson().fromJson(json.toString(), CommentResponseBean.class);
                                callback.onResult(responseBean);
                            }else {
                                callback.onResult(null);
                            }
                        } catch (Exception e) {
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
    /**
     * Clears the whole watched-goods history with no parameters, so the server decides whose
     * records are removed.
     */
    public void clearWatchedGoods(final ClearWatchedCallback callback) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                ApiClient.requestWithTag("/appUserWatchedGoods/deleteAll", new RequestParams(), null, new WeakTaggedApiCallback(ShopCollectionModel.this) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        super.onSuccess(json);
                        try {
                            boolean status = json.getBoolean("status");
                            if (status) {
                                callback.onResult("");
                            }else {
                                callback.onResult(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                        super.onError(statusCode, throwable, errorResponse);
                        callback.onResult(null);
                    }

                    // onFinish sends null as well, so a successful clear can be followed by a null
                    // result.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        callback.onResult(null);
                    }
                });
            }
        });

    }
    /**
     * ids is handed to postJson as a ready-made string rather than built into a JSONObject here,
     * so formatting it as the server expects is up to the caller.
     */
    public void deleteWatchedGoodsByIds(String ids, final DeleteWatchedIdsCallback callback) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                ApiClient.postJson("/appUserWatchedGoods/deleteByIds", ids, new WeakJsonApiCallback(ShopCollectionModel.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                        super.onSuccess(statusCode, headers, json);
                        try {
                            boolean status = json.getBoolean("status");
                            if (status) {
                                // A true status yields a non-null marker; nothing from the
                                // response body is passed on.
                                callback.onResult("");
                            }else {
                                callback.onResult(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onError(statusCode, headers, throwable, errorResponse);
                        callback.onResult(null);
                    }
                });
            }
        });

    }
    public LiveData<BrowseRecordModel> getBrowseRecords() {
        return browseRecords;
    }
    public LiveData<RecommendGoodsModel> getRecommendGoods() {
        return recommendGoods;
    }
    public LiveData<ShopFollowBean> getFollows() {
        return this.follows;
    }

    /**
     * Posts bodyParams to the follow query. On a true status, the whole body is parsed into a
     * ShopFollowBean and published to follows.
     */
    public void queryFollows(final JSONObject bodyParams) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                ApiClient.postJsonObject("/appUserFollow/queryByUserId", bodyParams, new WeakJsonApiCallback(ShopCollectionModel.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                        super.onSuccess(statusCode, headers, json);
                        try {
                            boolean status = json.getBoolean("status");
                            if (status) {
                                // Gson maps the full response, including status, onto
                                // ShopFollowBean; missing fields are left at their defaults.
                                ShopFollowBean followBean = new Gson().fromJson(json.toString(), ShopFollowBean.class);
                                follows.postValue(followBean);
                            }else {
                                follows.postValue(null);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            follows.postValue(null);
                        }
                    }

                    @Override
                    public void onError(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject errorResponse) {
                        super.onError(statusCode, headers, throwable, errorResponse);
                        // An HTTP error clears follows to null, so observers cannot tell an error
                        // apart from a false status.
                        follows.postValue(null);
                    }
                });
            }
        });

    }

    /**
     * GETs recommended goods with the caller's query params and publishes them to recommendGoods.
     * fetchRecommendGoods calls the same endpoint but returns its data through a callback.
     */
    public void loadRecommendGoods(final RequestParams params) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ApiClient.get("/home/getRecommendGoodsList", params, new WeakApiCallback(ShopCollectionModel.this) {

                    @Override
                    public void onSuccess(JSONObject json) throws JSONException {
                        super.onSuccess(json);
                        try {
                            boolean status = json.getBoolean("status");
                            if (status) {
                                RecommendGoodsModel goodsModel = new Gson().fromJson(json.toString(), RecommendGoodsModel.class);
                                recommendGoods.postValue(goodsModel);

                            }else {
                                recommendGoods.postValue(null);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            recommendGoods.postValue(null);
                        }
                    }

                    @Override
                    public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                        super.onError(statusCode, throwable, errorResponse);
                        recommendGoods.postValue(null);
                    }

                    // onFinish posts null too. Since postValue keeps only the latest pending
                    // value, observers see whichever post came last.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        recommendGoods.postValue(null);
                    }
                });
            }
        });

    }
    /**
     * Same request as loadRecommendGoods, but the parsed RecommendGoodsModel or null goes to the
     * callback, and no LiveData is written.
     */
    public void fetchRecommendGoods(final RequestParams params, final ShopCollectionModel.RecommendGoodsCallback callback) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ApiClient.get("/home/getRecommendGoodsList", params, new WeakApiCallback(ShopCollectionModel.this) {

                    @Override
                    public void onSuccess(JSONObject json) throws JSONException {
                        super.onSuccess(json);
                        try {
                            boolean status = json.getBoolean("status");
                            if (status) {
                                RecommendGoodsModel goodsModel = new Gson().fromJson(json.toString(), RecommendGoodsModel.class);
                                callback.onResult(goodsModel);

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

                    // onFinish passes null to the callback, so one fetch can reach the callback
                    // twice, once with data and once with null.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        callback.onResult(null);
                    }
                });
            }
        });

    }

    /**
     * Posts bodyParams to the watched-list endpoint. On a true status, the body is parsed into a
     * BrowseRecordModel and published to browseRecords.
     */
    public void loadBrowseRecords(final JSONObject bodyParams) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                ApiClient.postJsonObject("/appUserWatchedGoods/findWatchedList", bodyParams, new WeakJsonApiCallback(ShopCollectionModel.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                        // These overrides skip the super calls. Any failure in reading status or
                        // parsing the body is caught and posts null.
                        try {
                            boolean status = json.getBoolean("status");
                            if (status) {
                                BrowseRecordModel recordModel = new Gson().fromJson(json.toString(), BrowseRecordModel.class);
                                browseRecords.postValue(recordModel);

                            }else {
                                browseRecords.postValue(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            browseRecords.postValue(null);
                        }
                    }

                    // An HTTP error posts null without calling the base handler first.
                    @Override
                    public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        browseRecords.postValue(null);
                    }
                });
            }
        });

    }

}
