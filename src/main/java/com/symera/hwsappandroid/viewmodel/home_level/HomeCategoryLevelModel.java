/*
 * Fetches the second-level homepage categories for one id and publishes the result through a
 * LiveData that the screen observes. loadCategoryLevel sends a GET, and its anonymous callback
 * turns the JSON reply into a CategoryLevelModel with Gson. The error and finish callbacks post
 * null to the same LiveData.
 */
package com.symera.hwsappandroid.viewmodel.home_level;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.symera.hwsappandroid.model.home.CategoryLevelModel;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import com.loopj.android.http.RequestParams;

import app.api.ApiClient;
import app.api.WeakApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCategoryLevelModel extends BaseViewModel {
    /**
     * Written only from the network callbacks through postValue, so it can be set from a
     * background thread; observers must accept null.
     */
    private final MutableLiveData<CategoryLevelModel> categoryLevelLiveData = new MutableLiveData<>();

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public MutableLiveData<CategoryLevelModel> getCategoryLevel() {
        return categoryLevelLiveData;
    }

    /**
     * The id is appended to the path unchanged, so "12" requests
     * /sysHomepageCategory/findSecondAllList/12, and an empty RequestParams is sent with it.
     */
    public void loadCategoryLevel(String id) {
        ApiClient.get("/sysHomepageCategory/findSecondAllList/" + id, new RequestParams(), new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                super.onSuccess(response);
                try {
                    // getBoolean throws JSONException when "status" is missing or not a boolean,
                    // which reaches the catch below and posts null.
                    if (response.getBoolean("status")) {
                        Gson gson = new Gson();
                        CategoryLevelModel model = gson.fromJson(response.toString(), CategoryLevelModel.class);
                        categoryLevelLiveData.postValue(model);
                    } else {
                        // A false status only logs the whole reply and leaves the LiveData as it
                        // was.
                        Log.d("Home request", response.toString() + "");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    categoryLevelLiveData.postValue(null);
                }
            }


            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                super.onError(statusCode, throwable, errorResponse);
                categoryLevelLiveData.postValue(null);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                categoryLevelLiveData.postValue(null);
            }
        });
    }
}
