/*
 * Receives the gallery selection. Only the first item's MIME type is checked. If it contains
 * "video/", that item alone goes to a VideoCompressTask thread. Otherwise the loading dialog
 * opens, and every selected item gets its own ImageCompressTask thread with the selection size and
 * its index.
 */
package com.symera.hwsappandroid.chat;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import loading.LoadingDialog;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * 图库选择结果回调：视频走 VideoCompressTask，图片走 ImageCompressTask。
 */
class PictureResultCallback implements OnResultCallbackListener<LocalMedia> {
    final PermissionCallback permission;

    PictureResultCallback(PermissionCallback permission) {
        this.permission = permission;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // An empty selection shows nothing and sends nothing.
        if (!(result.size() > 0)) {
            return;
        }
        LocalMedia localMedia = result.get(0);
        if (localMedia.getMimeType().contains("video/")) {
            // 视频压缩后上传
            new Thread(new VideoCompressTask(PictureResultCallback.this, localMedia)).start();
        } else {
            // 图片压缩后上传，最后一张完成时关闭 Loading
            permission.activity.loadingDialog = LoadingDialog.show(
                    permission.activity,
                    "",
                    true,
                    false,
                    null
            );
            // For three images the tasks get indexes 0, 1 and 2 with total 3, and the upload for
            // index 2 closes the dialog.
            final int total = result.size();
            for (int i = 0; i < total; i++) {
                LocalMedia lm = result.get(i);
                new Thread(new ImageCompressTask(PictureResultCallback.this, lm, total, i)).start();
            }
        }
    }

    @Override
    public void onCancel() {
        // 取消无操作
    }
}
