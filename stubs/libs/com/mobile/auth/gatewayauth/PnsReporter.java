// Stand-in for the Ali number-auth SDK (not served by the Maven registry): the SDK's log switch; the stand-in logs nothing.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
