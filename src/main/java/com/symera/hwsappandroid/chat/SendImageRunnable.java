/*
 * Runs on the UI thread to upload one compressed image through uploadChatFileIndexed. It reaches
 * the activity through the chain of callback, task, picture callback and permission callback.
 */
package com.symera.hwsappandroid.chat;

import java.io.File;

class SendImageRunnable implements Runnable {
    final ImageCompressCallback callback;
    final File file;

    SendImageRunnable(ImageCompressCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        // 携带总数与索引，以控制 Loading 关闭时机
        callback.task.callback.permission.activity.uploadChatFileIndexed(file, callback.task.total, callback.task.index);
    }
}
