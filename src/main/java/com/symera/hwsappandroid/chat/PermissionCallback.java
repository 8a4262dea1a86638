/*
 * Handles the image-permission request made by MultiEmotionActivity.requestImagePermissions.
 * Either result first finishes every PermissionDetailActivity found on the ActivityManager2 stack,
 * matching by simple class name. When granted, it opens the PictureSelector gallery for all media
 * types with one to six items using GlideImageEngine, and hands the selection to a
 * PictureResultCallback. When denied, it shows a prompt whose "确定" button opens the app settings
 * through OpenSettingsListener and whose "关闭" button dismisses it through DismissListener.
 */
package com.symera.hwsappandroid.chat;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.symera.hwsappandroid.util.LogUtil;
import com.symera.hwsappandroid.view.GlideImageEngine;

import appmanager.ActivityManager2;

/**
 * 图片权限申请结果回调：授予后打开图库选择，拒绝时引导去设置页。
 */
class PermissionCallback implements PermissionUtils.SimpleCallback {
    final MultiEmotionActivity activity;

    PermissionCallback(MultiEmotionActivity activity) {
        this.activity = activity;
    }

    /**
     * 全部授予：打开图库选择，由 PictureResultCallback 处理结果。
     */
    @Override
    public void onGranted() {
        // 关闭权限申请页，避免栈中残留权限详情页
        for (int i = 0; i < ActivityManager2.HOLDER.getInstance().getActivityStack().size(); i++) {
            LogUtil.logDebug(
                    ((FragmentActivity) ActivityManager2.HOLDER.getInstance().getActivityStack().get(i)).getClass().getSimpleName(),
                    "oqijwdoqjwodiqwdio"
            );
            // Matching by simple class name finishes every such entry, whichever screen opened it.
            if (((FragmentActivity) ActivityManager2.HOLDER.getInstance().getActivityStack().get(i))
                    .getClass().getSimpleName()
                    .equals("PermissionDetailActivity")) {
                ((FragmentActivity) ActivityManager2.HOLDER.getInstance().getActivityStack().get(i)).finish();
            }
        }

        // 打开图库，结果交由 PictureResultCallback 处理
        com.luck.picture.lib.PictureSelector.create(activity)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofAll())
                .minSelectNum(1)
                .maxSelectNum(6)
                .imageEngine(GlideImageEngine.getInstance())
                .forResult(new PictureResultCallback(PermissionCallback.this));
    }

    /**
     * 拒绝授予：关闭权限页并弹窗引导去设置页。
     */
    @Override
    public void onDenied() {
        // 关闭权限申请页
        for (int i = 0; i < ActivityManager2.HOLDER.getInstance().getActivityStack().size(); i++) {
            // Same cleanup as onGranted, so the explanation screen is closed before the prompt
            // appears.
            LogUtil.logDebug(
                    ((FragmentActivity) ActivityManager2.HOLDER.getInstance().getActivityStack().get(i)).getClass().getSimpleName(),
                    "oqijwdoqjwodiqwdio"
            );
            if (((FragmentActivity) ActivityManager2.HOLDER.getInstance().getActivityStack().get(i))
                    .getClass().getSimpleName()
                    .equals("PermissionDetailActivity")) {
                ((FragmentActivity) ActivityManager2.HOLDER.getInstance().getActivityStack().get(i)).finish();
            }
        }

        // 引导去应用设置页开启权限；取消直接关闭弹窗
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(activity);
        alterDiaglog.setTitle("提示");
        alterDiaglog.setMessage("您拒绝了有关权限请手动开启");
        // Both button listeners hold this callback, which gives OpenSettingsListener the activity
        // to start the settings screen from.
        alterDiaglog.setPositiveButton("确定", new OpenSettingsListener(PermissionCallback.this));
        alterDiaglog.setNegativeButton("关闭", new DismissListener(PermissionCallback.this));
        alterDiaglog.show();
    }
}
