/*
 * Compresses one selected image on the thread PictureResultCallback starts for it, passing the
 * media's real path to ImageCompressor. The result goes to ImageCompressCallback. total and index
 * travel along so the upload can tell whether its response closes the loading dialog.
 */
package com.symera.hwsappandroid.chat;

import com.symera.hwsappandroid.util.ImageCompressor;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * 图片压缩并准备上传。
 */
class ImageCompressTask implements Runnable {
    final PictureResultCallback callback;
    final LocalMedia media;
    final int total;
    final int index;

    ImageCompressTask(PictureResultCallback callback, LocalMedia media, int total, int index) {
        this.callback = callback;
        this.media = media;
        this.total = total;
        this.index = index;
    }

    @Override
    public void run() {
        ImageCompressor.INSTANCE.compressImageToFile(
                media.getRealPath(),
                new ImageCompressCallback(ImageCompressTask.this)
        );
    }
}
