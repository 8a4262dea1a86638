/*
 * Shows the new version's name and release notes in a full-screen dialog whose update button
 * starts the APK download. A tap first checks storage permissions on API 23 to 32. It then sets
 * the button to the updating text and calls startDownload, which chooses by network type and
 * passes the URL and expected version to DownloadTask. The button text also acts as a busy flag:
 * while it reads as updating, taps are ignored, and it goes back to the layout's original text
 * whenever no download starts.
 */
package adapter.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.permission.EasyPermissions;
import com.symera.hwsappandroid.util.DialogUtil;
import com.symera.hwsappandroid.util.NetworkUtils2;
import com.symera.hwsappandroid.util.ToastHelper;

import java.io.File;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private final double versionCode;
    private View dialogView;
    private TextView versionText;
    private TextView contentText;
    private TextView updateButton;
    private String content;
    private Context context;
    private String apkUrl;
    /**
     * Button text from the layout, captured before any change so that it can be restored.
     */
    private CharSequence idleText;

    public UpdateDialog(@NonNull Context context, String content, String apkUrl, double versionCode, String versionName) {
        super(context, R.style.FullScreenDialog);
        this.content = content;
        this.context = context;
        this.apkUrl = apkUrl;
        this.versionCode = versionCode;

        // Inflated in the constructor so the views can be filled before onCreate sets this view as
        // the content.
        dialogView = LayoutInflater.from(context).inflate(R.layout.update_dialog_layout, null);
        versionText = dialogView.findViewById(R.id.version);
        contentText = dialogView.findViewById(com.mobile.auth.R.id.content);
        updateButton = dialogView.findViewById(R.id.update);
        idleText = updateButton.getText();

        contentText.setText(content);
        versionText.setText(context.getResources().getString(R.string.new_version) + versionName);
        updateButton.setOnClickListener(this);

        // Creates the same /hwAndroid folder that DownloadTask writes into; any exception is only
        // printed.
        File file = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = new File(context.getExternalFilesDir("files"), "/hwAndroid");
            } else {
                file = new File(Environment.getExternalStorageDirectory(), "/hwAndroid");
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            File apkFile = new File(file, "hwAndroid.apk");
            if (apkFile.exists()) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void startDownload() {
        // Wi-Fi downloads at once and mobile data asks for confirmation first. With no network
        // only a toast is shown. If connected by neither Wi-Fi nor mobile, no download starts.
        if (NetworkUtils2.isWifiConnected(context)) {
            //下载安装包
            new DownloadTask(context, versionCode).execute(apkUrl);
            //销毁弹出框
            cancel();
        } else {
            // The confirm dialog needs context to be an Activity. Confirming starts the download,
            // and cancelling restores the button text.
            if (NetworkUtils2.isMobileConnected(context)) {
                DialogUtil.createConfirmDialog((Activity) context, "您正在使用2G/3G/4G网络，继续下载将消耗较多流量。建议在WiFi环境下更新。", new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //下载安装包
                        new DownloadTask(context, versionCode).execute(apkUrl);
                        //销毁弹出框
                        cancel();
                    }

                    @Override
                    public void onCancel() {
                        updateButton.setText(idleText);
                    }
                }).show();
            } else {
                // The button is reset so that the next tap is accepted.
                updateButton.setText(idleText);
                if (!NetworkUtils2.isNetworkConnected(context)) {
                    ToastHelper.showSystemToast(context, "当前无网络链接！");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.update) {
            // Ignores taps while the button shows the updating text.
            if (updateButton.getText().toString().equals(context.getResources().getString(R.string.updateing))) {
                return;
            }

            // The runtime storage check applies only from API 23 through 32 (TIRAMISU is 33). If
            // either permission is missing, it requests them with code 126 and ends this tap, so
            // the download starts only on a later tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                int WriteExternalStorage = 0;
                int ReadExternalStorage = 0;
                // Each flag is 1 when granted and 0 otherwise; the two lines test the same
                // condition written in opposite form.
                WriteExternalStorage = context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                ReadExternalStorage = context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ? 0 : 1;
                //读写内存权限
                if ((WriteExternalStorage == 0) || (ReadExternalStorage == 0)) {
                    //申请权限
                    EasyPermissions.requestPermissions((Activity) context, "", 126, BaseActivity.PermissionsStorage);
                    return;
                }
            }
            updateButton.setText(context.getResources().getString(R.string.updateing));
            startDownload();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
        // Taps outside the dialog don't close it.
        setCanceledOnTouchOutside(false);
    }
}
