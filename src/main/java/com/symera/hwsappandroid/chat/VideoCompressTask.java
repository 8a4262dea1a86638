/*
 * Compresses one picked video off the UI thread. It first posts ShowLoadingRunnable, then
 * compresses the real path into the external cache directory, and a URISyntaxException falls back
 * to the original path. The resulting file is posted to the UI thread as a SendVideoRunnable for
 * upload.
 */
package com.symera.hwsappandroid.chat;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Objects;

import video.VideoCompressor;

/**
 * 视频压缩并准备上传。
 */
class VideoCompressTask implements Runnable {
    final PictureResultCallback callback;
    final LocalMedia media;

    VideoCompressTask(PictureResultCallback callback, LocalMedia media) {
        this.callback = callback;
        this.media = media;
    }

    @Override
    public void run() {
        callback.permission.activity.runOnUiThread(new ShowLoadingRunnable(VideoCompressTask.this));

        String outputPath;
        try {
            VideoCompressor compressor = VideoCompressor.with(callback.permission.activity);
            String input = media.getRealPath();
            // 输出到外部缓存目录
            File cacheDir = Objects.requireNonNull(callback.permission.activity.getExternalCacheDir());
            // requireNonNull throws when the external cache directory is unavailable. Only
            // URISyntaxException is caught here.
            outputPath = compressor.compress(input, cacheDir.getPath());
        } catch (URISyntaxException e) {
            // 压缩失败时直接发送原视频
            outputPath = media.getRealPath();
        }

        File outFile = new File(outputPath);
        callback.permission.activity.runOnUiThread(new SendVideoRunnable(VideoCompressTask.this, outFile));
    }
}
