/*
 * Runs on the UI thread before video compression starts. It stores a new LoadingDialog in the
 * activity's loadingDialog so that uploadChatFile's response can dismiss it.
 */
package com.symera.hwsappandroid.chat;

import loading.LoadingDialog;

class ShowLoadingRunnable implements Runnable {
    final VideoCompressTask task;

    ShowLoadingRunnable(VideoCompressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.permission.activity.loadingDialog = LoadingDialog.show(
                task.callback.permission.activity,
                "",
                true,
                false,
                null
        );
    }
}
