package com.symera.hwsappandroid.chat;

import ba.t_2;

import java.io.File;

import ma.l_2;

/**
 * Receives the compressed file and posts its upload to the UI thread.
 */
class ImageCompressCallback implements l_2<File, t_2> {
    final ImageCompressTask task;

    ImageCompressCallback(ImageCompressTask task) {
        this.task = task;
    }

    @Override
    public t_2 invoke(File file) {
        task.callback.permission.activity.runOnUiThread(new SendImageRunnable(ImageCompressCallback.this, file));
        return null;
    }
}
