// Stand-in for the Ali number-auth SDK (not served by the Maven registry): shows no auth page; a login token request succeeds with "stub-phone-token:<phone>" (phone: setStubPhoneNumber, else -Dgatewayauth.stub.phone, else 13800000000) and the result code its caller (AliOneKeyManager) takes for success, a blank one.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper sInstance;
    private static String sPhone = System.getProperty("gatewayauth.stub.phone", "13800000000");
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter mReporter = new PnsReporter();
    private TokenResultListener mListener;

    public static void setStubPhoneNumber(String phone) {
        sPhone = phone;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) sInstance = new PhoneNumberAuthHelper();
        sInstance.mListener = listener;
        return sInstance;
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    public String getCurrentCarrierName() {
        // Always CMCC here, whereas the SDK names the carrier of the device's SIM.
        return "CMCC";
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        // Always succeeds on the next main-loop turn and ignores the timeout, whereas the SDK can
        // call onTokenFailed.
        mHandler.post(() -> listener.onTokenSuccess(getCurrentCarrierName()));
    }

    public void getLoginToken(Context context, int timeout) {
        mHandler.post(() -> {
            if (mListener == null) return;
            try {
                mListener.onTokenSuccess(new JSONObject().put("code", "").put("requestId", UUID.randomUUID().toString())
                        .put("token", "stub-phone-token:" + sPhone).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void setAuthSDKInfo(String info) {}
    /**
     * Does nothing here, whereas the SDK answers this check through the token listener.
     */
    public void checkEnvAvailable(int type) {}
    public void setAuthPageUseDayLight(boolean useDayLight) {}
    public void setAuthUIConfig(AuthUIConfig config) {}
    public void setUIClickListener(AuthUIControlClickListener listener) {}
    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {}
    public void removeAuthRegisterViewConfig() {}
    public void removeAuthRegisterXmlConfig() {}
    public void hideLoginLoading() {}
    public void quitLoginPage() {}
}
