// Stand-in for the Ali number-auth SDK (not served by the Maven registry): the auth page's look; the stand-in shows no page, so the settings are taken and not kept.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    public static class Builder {
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setLightColor(boolean v) { return this; }
        public Builder setNavReturnHidden(boolean v) { return this; }
        public Builder setNavColor(int v) { return this; }
        public Builder setNavText(String v) { return this; }
        public Builder setStatusBarColor(int v) { return this; }
        public Builder setWebViewStatusBarColor(int v) { return this; }
        public Builder setLogBtnToastHidden(boolean v) { return this; }
        public Builder setStatusBarHidden(boolean v) { return this; }
        public Builder setStatusBarUIFlag(int v) { return this; }
        public Builder setWebNavColor(int v) { return this; }
        public Builder setWebNavTextSizeDp(int v) { return this; }
        public Builder setNumberSizeDp(int v) { return this; }
        public Builder setVendorPrivacyPrefix(String v) { return this; }
        public Builder setVendorPrivacySuffix(String v) { return this; }
        public Builder setLogoHidden(boolean v) { return this; }
        public Builder setLogoImgPath(String v) { return this; }
        public Builder setLogBtnBackgroundPath(String v) { return this; }
        public Builder setPageBackgroundPath(String v) { return this; }
        public Builder setScreenOrientation(int v) { return this; }
        public Builder setSloganText(String v) { return this; }
        public Builder setSloganOffsetY(int v) { return this; }
        public Builder setSloganTextSizeDp(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setNumberLayoutGravity(int v) { return this; }
        public Builder setLogoOffsetY(int v) { return this; }
        public Builder setLogBtnText(String v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int v) { return this; }
        public Builder setLogoWidth(int v) { return this; }
        public Builder setLogoHeight(int v) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setSwitchAccText(String v) { return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder setPrivacyTextSize(int v) { return this; }
        public Builder setProtocolGravity(int v) { return this; }
        public Builder setPrivacyMargin(int v) { return this; }
        public Builder setCheckboxHidden(boolean v) { return this; }
        public Builder setUncheckedImgPath(String v) { return this; }
        public Builder setCheckedImgPath(String v) { return this; }

        /**
         * create() hands back a new, empty AuthUIConfig each time, whereas the SDK's builder
         * carries the values set above into the config that shapes its auth page.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
