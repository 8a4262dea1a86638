// Stand-in for the Ali number-auth SDK (not served by the Maven registry): the token result, a TokenRet JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
