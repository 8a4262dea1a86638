// Stand-in for the Ali number-auth SDK's R class (not served by the Maven registry): as in a built app, its ids are the app's merged resource ids.
package com.mobile.auth;

public final class R {
    public static final class id {
        public static final int content = com.symera.hwsappandroid.R.id.content;
    }

    public static final class string {
        public static final int app_name = com.symera.hwsappandroid.R.string.app_name;
    }
}
