/*
 * Callback for the brand-list request started by BrandQueryTask. A reply whose status is true is
 * parsed with Gson into a CategoryBrandModel and posted into one brand LiveData of the owning
 * ChooseCategoryModel. A false status or an HTTP error posts null to that same field, which
 * observers read as "no brands".
 */
package com.symera.hwsappandroid.ui;

import com.google.gson.Gson;
import com.symera.hwsappandroid.model.home.CategoryBrandModel;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.WeakApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BrandResponseHandler extends WeakApiCallback {
    final BrandQueryTask task;

    /**
     * The task supplies both the level and the target model, and that same model is passed to the
     * base callback as the owning view model.
     */
    BrandResponseHandler(BrandQueryTask task, BaseViewModel viewModel) {
        super(viewModel);
        this.task = task;
    }

    @Override
    public void onSuccess(JSONObject data) throws JSONException {
        super.onSuccess(data);
        try {
            boolean status = data.getBoolean("status");
            if (status) {
                Gson gson = new Gson();
                // The whole response, status wrapper included, is mapped. The nested ternary then
                // picks the field: level 1 gives brandLevel1, 2 gives brandLevel2, and any other
                // value, such as 3 or 0, gives brandLevel3.
                CategoryBrandModel model = gson.fromJson(data.toString(), CategoryBrandModel.class);
                (1 == task.level ?
                        task.model.brandLevel1 : 2 == task.level ?
                        task.model.brandLevel2 : task.model.brandLevel3).postValue(model);
            } else {
                (1 == task.level ?
                        task.model.brandLevel1 : 2 == task.level ?
                        task.model.brandLevel2 : task.model.brandLevel3).postValue(null);
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public void onError(int statusCode, Throwable e, JSONObject response) {
        // The same level-to-field choice as onSuccess, so a failed request clears the field the
        // caller is watching.
        super.onError(statusCode, e, response);
        (1 == task.level ?
                task.model.brandLevel1 : 2 == task.level ?
                task.model.brandLevel2 : task.model.brandLevel3).postValue(null);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        (1 == task.level ?
                task.model.brandLevel1 : 2 == task.level ?
                task.model.brandLevel2 : task.model.brandLevel3).postValue(null);
    }
}
