// Stand-in for the Ali number-auth SDK (not served by the Maven registry): the pre-fetch result.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
