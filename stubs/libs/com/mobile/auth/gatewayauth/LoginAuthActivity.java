// Stand-in for the Ali number-auth SDK (not served by the Maven registry): the auth page activity, only named by the app; the stand-in never opens it.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
