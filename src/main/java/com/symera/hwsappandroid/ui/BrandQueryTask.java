/*
 * Runnable that sends a GET to /bizGoods/queryBrandList/ followed by keyword, handing the reply to
 * a BrandResponseHandler that posts the parsed brands into the model's LiveData chosen by level.
 */
package com.symera.hwsappandroid.ui;

import com.loopj.android.http.RequestParams;

import app.api.ApiClient;

class BrandQueryTask implements Runnable {
    final ChooseCategoryModel model;
    final String keyword;
    final int level;

    BrandQueryTask(ChooseCategoryModel model, String keyword, int level) {
        this.model = model;
        this.keyword = keyword;
        this.level = level;
    }

    @Override
    public void run() {
        ApiClient.get("/bizGoods/queryBrandList/" + keyword, new RequestParams(),
                new BrandResponseHandler(this, model));
    }
}
