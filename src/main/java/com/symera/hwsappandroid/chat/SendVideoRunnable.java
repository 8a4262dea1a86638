/*
 * Runs on the UI thread to upload the compressed or original video through uploadChatFile with
 * isVideo true.
 */
package com.symera.hwsappandroid.chat;

import java.io.File;

class SendVideoRunnable implements Runnable {
    final VideoCompressTask task;
    final File file;

    SendVideoRunnable(VideoCompressTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        task.callback.permission.activity.uploadChatFile(file, true);
    }
}
