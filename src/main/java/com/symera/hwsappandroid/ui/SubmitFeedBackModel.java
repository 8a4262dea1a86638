/*
 * Sends the phone and content as a JSON body to the feedback endpoint and publishes the outcome
 * through a MutableLiveData that the feedback screen observes. A submitting flag drops calls made
 * while a request is outstanding; both the success callback and the error callback clear it after
 * posting their single result.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakJsonApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Posts feedback to the server and reports a successful save as the string "success" through
 * getResult(); a failure posts the server's message, or "" when there is none.
 */
public class SubmitFeedBackModel extends BaseViewModel {
  /**
   * postValue delivers to observers on the main thread; if two values are posted before delivery,
   * only the later one arrives.
   */
  private final MutableLiveData<String> resultLiveData = new MutableLiveData<>();
  /**
   * Set when a request starts and cleared in both API callbacks, so only one request can be in
   * flight at a time.
   */
  private boolean submitting = false;

  @Override
  public void onActivityAttached(Activity activity) {
    attachActivity(activity);
  }

  public LiveData<String> getResult() {
    return resultLiveData;
  }


  public void submitFeedback(String phone, String content) {
    // A call made while submitting returns without posting anything, so a waiting observer sees
    // only the earlier request's result.
    if (submitting) return;
    submitting = true;
    // new Handler() binds to the calling thread's looper, so this method must be called from a
    // thread that has one, such as the main thread; the request starts on that looper's next turn.
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        JSONObject body = new JSONObject();
        // Android's JSONObject.put removes the key when the value is null, so a null phone or
        // content leaves that field out of the body rather than throwing.
        try {
          body.put("phone", phone);
          body.put("content", content);
        } catch (Exception e) {
        }
        ApiClient.postJsonObject("/sysFeedback/saveFeedBack", body, new WeakJsonApiCallback(SubmitFeedBackModel.this) {
          @Override
          public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
              // getBoolean throws JSONException when status is missing or cannot be read as a
              // boolean, and the catch below then posts "".
              if (response.getBoolean("status")) {
                resultLiveData.postValue("success");
              } else {
                // A false status posts the server's message, so the screen closes its wait.
                Log.d("Home request", response.toString());
                resultLiveData.postValue(response.optString("msg"));
              }
            } catch (JSONException e) {
              e.printStackTrace();
              resultLiveData.postValue("");
            }
            submitting = false;
          }
          @Override
          public void onError(int statusCode, Header[] headers, Throwable error, JSONObject response) {
            Log.d("Home request", statusCode+"");
            // Without an error body the empty string is posted, which the screen turns into its
            // generic error message.
            resultLiveData.postValue(response == null ? "" : response.optString("msg"));
            submitting = false;
          }
        });
      }
    });
  }
}
