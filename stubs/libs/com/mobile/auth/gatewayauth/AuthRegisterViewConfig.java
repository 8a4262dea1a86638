// Stand-in for the Ali number-auth SDK (not served by the Maven registry): a custom view for the auth page; the stand-in shows no page, so it is taken and not kept.
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {
    public static class Builder {
        /**
         * Drops the view, root id and callback, which the SDK places on its auth page.
         */
        public Builder setView(View view) { return this; }
        public Builder setRootViewId(int rootViewId) { return this; }
        public Builder setCustomInterface(CustomInterface customInterface) { return this; }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
