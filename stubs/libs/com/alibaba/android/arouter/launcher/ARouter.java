// Stand-in for ARouter's runtime (arouter-api needs the old support library): a path opens the activity whose intent-filter takes mallapp://shop.example<path>.
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;

public class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    public static Application app;

    public static void init(Application application) {
        // Only keeps the application, whereas ARouter.init also loads the generated route tables.
        app = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }
}
