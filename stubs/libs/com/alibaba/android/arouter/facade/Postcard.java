// Stand-in for ARouter's Postcard: the path and extras of one navigation.
package com.alibaba.android.arouter.facade;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Object navigation() {
        // Opens the path through an ACTION_VIEW intent filter rather than ARouter's @Route table,
        // and an unmatched path is silently dropped.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mallapp://shop.example" + path))
                .setPackage(ARouter.app.getPackageName()).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ARouter.app.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        return null;
    }
}
