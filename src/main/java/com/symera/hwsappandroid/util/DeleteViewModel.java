/*
 * Minimal BaseViewModel made for each delete request: onActivityAttached just forwards the
 * activity to attachActivity, and the task reference is kept but not read here.
 */
package com.symera.hwsappandroid.util;

import android.app.Activity;

import com.symera.hwsappandroid.viewmodel.BaseViewModel;

class DeleteViewModel extends BaseViewModel {
    final DeleteRefundTask task;

    @Override
    public void onActivityAttached(Activity $ctx) {
        attachActivity($ctx);
    }

    DeleteViewModel(DeleteRefundTask delTask) {

        task = delTask;
    }
}
