/*
 * Receives ImageCompressor's output for one ImageCompressTask and posts a SendImageRunnable to the
 * activity's UI thread, where the compressed file is uploaded.
 */
package com.symera.hwsappandroid.chat;

import kotlin.Unit;

import java.io.File;

import kotlin.jvm.functions.Function1;

class ImageCompressCallback implements Function1<File, Unit> {
    final ImageCompressTask task;

    ImageCompressCallback(ImageCompressTask task) {
        this.task = task;
    }

    @Override
    public Unit invoke(File file) {
        task.callback.permission.activity.runOnUiThread(new SendImageRunnable(ImageCompressCallback.this, file));
        return null;
    }
}
