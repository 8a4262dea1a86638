// Stand-in for the Ali number-auth SDK (not served by the Maven registry): a click on a custom view of the auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
