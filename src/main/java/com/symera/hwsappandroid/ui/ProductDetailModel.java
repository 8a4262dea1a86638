/*
 * Serves the product detail screen. loadGoodsInfo parses the goods, builds the carousel views for
 * the registered banner listener and then publishes GoodInfo. Favourite, unfavourite and
 * add-to-cart answers go into string LiveData through one shared callback factory. Recommendation,
 * evaluation and report requests report back through plain callbacks instead. Requests hold the
 * model, and the carousel needs the attached activity, so attach must be called before any load.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.model.AddToCart;
import com.symera.hwsappandroid.model.GoodInfo;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.video.MyGSYVideoPlayer;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.api.WeakJsonApiCallback;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Goods detail, favourite, cart, recommendation and evaluation requests of the product detail
 * screen. String results are "success" or the server's message; callbacks get null on failure.
 */
public class ProductDetailModel extends BaseViewModel {
    private final MutableLiveData<GoodInfo> goodInfo = new MutableLiveData<>();
    private final MutableLiveData<String> favoriteResult = new MutableLiveData<>();
    private final MutableLiveData<String> result = new MutableLiveData<>();
    /**
     * Must be set before the goods info arrives; if it is null when loadBanner runs, the carousel
     * is skipped for that load.
     */
    private OnBannerLoadListener bannerListener;

    public interface OnBannerLoadListener {
        void onLoad(List<String> imageUrls, List<View> carouselViews, String videoUrl, String coverUrl, String thumbUrl);
    }

    public interface OnRecommendListener {
        void onResult(RecommendGoodsModel model);
    }

    public interface ResultCallback {
        void onResult(String value);
    }

    /**
     * Public alias of onActivityAttached for callers that hold the model directly.
     */
    public void attach(Activity activity) {
        onActivityAttached(activity);
    }

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public LiveData<GoodInfo> getGoodInfo() {
        return goodInfo;
    }

    public LiveData<String> getFavoriteResult() {
        return favoriteResult;
    }

    public LiveData<String> getResult() {
        return result;
    }

    public void setOnBannerLoadListener(OnBannerLoadListener listener) {
        bannerListener = listener;
    }

    public void loadGoodsInfo(String pkId) {
        ApiClient.get("/bizGoods/queryGoodsInfo/" + pkId, new RequestParams(), new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject json) {
                if (!json.optBoolean("status")) return;
                JSONObject data = json.optJSONObject("data");
                GoodInfo info = new Gson().fromJson(data.toString(), GoodInfo.class);
                JSONObject goods = data.optJSONObject("goods");
                // The isNull check turns a JSON null video into Java null instead of the text
                // "null". The banner is built before goodInfo is posted.
                loadBanner(info, goods.isNull("goodsVideo") ? null : goods.optString("goodsVideo"));
                goodInfo.postValue(info);
            }
        });
    }

    /**
     * The carousel shows the video first (when there is one), then one page per goods image.
     */
    private void loadBanner(GoodInfo info, String videoUrl) {
        // If the activity is gone or no listener is set, nothing is built, because the views need
        // a live context.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (bannerListener == null || activity == null) return;
        List<String> imageUrls = info.goodsImg == null ? new ArrayList<>() : info.goodsImg;
        List<View> views = new ArrayList<>();
        // The cover is the first gallery image, falling back to goods.goodsPic. For example,
        // images [a, b] with a video give cover a and views [player, a, b]; with no images, the
        // cover is goodsPic and the only view is the player.
        String cover = imageUrls.isEmpty() ? info.goods.goodsPic : imageUrls.get(0);
        if (videoUrl != null && !videoUrl.isEmpty()) views.add(new MyGSYVideoPlayer(activity));
        for (String url : imageUrls) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHelper.loadImageWithDefault(url, imageView);
            views.add(imageView);
        }
        // The listener is called on the UI thread, because the caller will attach these views to
        // the screen.
        activity.runOnUiThread(() -> bannerListener.onLoad(imageUrls, views, videoUrl, cover, info.goods.goodsPic));
    }

    public void addFavorite(String goodsId) {
        // Results go to favoriteResult, while cancelling uses the shared result stream.
        postGoodsId("/appUserCollect/save", goodsId, favoriteResult);
    }

    public void cancelFavorite(String goodsId) {
        // This shares result with addToCart, so an observer of getResult sees both kinds of answer
        // and cannot tell which request produced it.
        postGoodsId("/appUserCollect/deleteByGoodsId", goodsId, result);
    }

    private void postGoodsId(String url, String goodsId, MutableLiveData<String> target) {
        JSONObject body = new JSONObject();
        try {
            body.put("goodsId", goodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.postJsonObject(url, body, resultCallback(target));
    }

    public void addToCart(AddToCart addToCart) {
        ApiClient.postJson("/bizCart/addCart", new Gson().toJson(addToCart), resultCallback(result));
    }

    private WeakJsonApiCallback resultCallback(MutableLiveData<String> target) {
        return new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Gives "success" when the status is true, the server's msg when it is false, and
                // "" for a null body.
                target.postValue(response != null && response.optBoolean("status") ? "success" : response == null ? "" : response.optString("msg"));
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Uses the error body's msg when there is one, otherwise "", so a failed request
                // still produces a value.
                target.postValue(errorResponse == null ? "" : errorResponse.optString("msg"));
            }
        };
    }

    public void loadRecommendGoods(RequestParams params, OnRecommendListener listener) {
        ApiClient.get("/home/getRecommendGoodsList", params, new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject json) {
                // The whole response, including status, is parsed into RecommendGoodsModel. A
                // false status or an error gives null.
                listener.onResult(json.optBoolean("status") ? new Gson().fromJson(json.toString(), RecommendGoodsModel.class) : null);
            }

            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                listener.onResult(null);
            }
        });
    }

    public void getEvaluateCount(String goodsId, ResultCallback callback) {
        // The callback gets the full response text, not a parsed count, and leaves the parsing to
        // the caller.
        ApiClient.get("/bizOrderGoodsAppraise/queryAppraiseNum/" + goodsId, new RequestParams(), wholeResponse(callback));
    }

    public void getEvaluateList(JSONObject body, ResultCallback callback) {
        ApiClient.postJsonObject("/bizOrderGoodsAppraise/queryGoodsAppraiseList", body, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Passes the whole response as a string on success and null otherwise, matching
                // wholeResponse for the GET requests.
                callback.onResult(response != null && response.optBoolean("status") ? response.toString() : null);
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                callback.onResult(null);
            }
        });
    }

    private WeakApiCallback wholeResponse(ResultCallback callback) {
        return new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onResult(json.optBoolean("status") ? json.toString() : null);
            }

            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                callback.onResult(null);
            }
        };
    }

    /**
     * Same body and answer as EvaluateDetailModel.submitReport.
     */
    public void reportEvaluate(JSONObject body, ResultCallback callback) {
        ApiClient.postJsonObject("/bizOrderGoodsReport/save", body, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A null response gives null, a true status gives the fixed success text, and a
                // false status gives the server's msg. Network errors also give null.
                callback.onResult(response == null ? null : response.optBoolean("status") ? "举报成功！" : response.optString("msg"));
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                callback.onResult(null);
            }
        });
    }
}
