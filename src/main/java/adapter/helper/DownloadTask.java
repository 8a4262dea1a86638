/*
 * Downloads an update APK in the background, shows its progress in a notification and hands a
 * checked file to the system installer. onPreExecute picks the storage folder. If a matching APK
 * is already there, it cancels the task so that onCancelled installs that file; otherwise it
 * builds the notification. doInBackground streams the URL into the file while a side thread
 * publishes the byte count each second to onProgressUpdate. onPostExecute checks the file's
 * version, package name and signing certificates again before installing, and deletes the file if
 * the check fails. downloadedBytes and totalBytes are shared by the reader and the reporter
 * thread.
 */
package adapter.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.util.LogUtil2;
import com.mobile.auth.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * 下载文件
 */
public class DownloadTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * Expected version of the new APK, set once by the caller.
     */
    private final double versionCode;
    private Context context;
    private int HTTP_OK = 200;
    /**
     * Content length from the server; HttpURLConnection gives -1 when the length is unknown.
     */
    private int totalBytes;
    private File apkFile;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private int notificationId;
    /**
     * Bytes written so far; the read loop adds to it, and the reporter thread and onProgressUpdate
     * read it.
     */
    private int downloadedBytes = 0;
    /**
     * Reporter thread, created only after a 200 response and interrupted on failure so that its
     * loop stops.
     */
    private Thread downloadThread;
    private File downloadDir;

    public DownloadTask(Context context, double versionCode) {
        this.context = context;
        this.versionCode = versionCode;
        // Random id from 0 to 99, reused for every notify call of this task so that they all
        // update one notification.
        this.notificationId = (int) (Math.random() * 100);
    }

    /**
     * True only when the file exists, parses as an APK, carries exactly the expected version, has
     * the running app's package name and is signed with the same certificates.
     */
    private boolean isDownloadedApkValid(Context context, File apkFile) {
        if (apkFile.exists()) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                String appName = pm.getApplicationLabel(appInfo).toString();
                String packageName = appInfo.packageName;  //得到安装包名称
                int version = info.versionCode;       //得到版本信息
                Drawable icon = pm.getApplicationIcon(appInfo);//得到图标信息
                // The int versionCode is widened to double, so an expected 42.0 matches version 42
                // and an expected 42.5 never matches.
                return (version == versionCode)
                        && context.getPackageName().equals(info.packageName)
                        && hasSameSigner(context, pm, info);
            }
        }
        return false;
    }

    /**
     * Compares the archive's certificates with the installed app's certificates as sets, so order
     * and repeats don't matter but one extra or missing certificate fails. No certificates on
     * either side, or the app not being found, also gives false.
     */
    private boolean hasSameSigner(Context context, PackageManager pm, PackageInfo archiveInfo) {
        Signature[] archiveSignatures = archiveInfo.signatures;
        if (archiveSignatures == null || archiveSignatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(own.signatures)).equals(new HashSet<>(Arrays.asList(archiveSignatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false for any status other than 200 without creating the file. On 200 it overwrites
     * apkFile with the body and returns true. Connect and read time-outs are 15 s each.
     */
    private boolean downloadFile(String url) throws IOException {
        URL urlObj = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
        connection.setReadTimeout(15000);
        connection.setConnectTimeout(15000);
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        connection.connect();

        if (connection.getResponseCode() == HTTP_OK) {
            // Calls publishProgress every second until downloadedBytes reaches totalBytes; with an
            // unknown length of -1, 0 < -1 is false and the loop never runs.
            downloadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    //每隔1秒上报一次下载进度
                    while (downloadedBytes < totalBytes) {
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        publishProgress(downloadedBytes);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            downloadThread.interrupt();//重新设置中断标志，使上报循环退出
                        }
                    }
                    LogUtil2.d("下载进度上报线程已经停止");
                }
            });

            totalBytes = 0;
            InputStream inputStream = connection.getInputStream();
            totalBytes = connection.getContentLength();
            // Started only after totalBytes is set, because the loop condition reads it on entry.
            downloadThread.start();
            Message message = handler.obtainMessage();
            message.what = 333;
            message.arg1 = totalBytes;
            handler.sendMessage(message);
            FileOutputStream fileOutputStream = new FileOutputStream(apkFile);

            //每次循环读取1MB的数据,缓冲区
            byte[] bytes = new byte[1024 * 1024];
            int readNum;
            // Reads up to 1 MB per call, so a 2.5 MB body needs at least three reads, and
            // downloadedBytes grows after each write.
            while ((readNum = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, readNum);
                downloadedBytes += readNum;
            }
            // Final report, so the notification shows the full count even if the reporter slept
            // through the last bytes or never ran.
            publishProgress(downloadedBytes);
            // Flushed and closed before returning, so the file is complete when onPostExecute
            // checks it.
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
            connection.disconnect();
            return true;
        } else {
            return false;
        }

    }

    /**
     * From API 24 the installer gets a FileProvider content URI with read permission, because file
     * URIs can't be shared there; below 24 it gets a file URI and FLAG_ACTIVITY_NEW_TASK.
     */
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.symera.hwsappandroid.fileprovider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive"); // 对应apk类型
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");  // 对应apk类型
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    @Override
    protected void onPreExecute() {
        // Uses the app-specific external folder from API 29 and the shared external root before
        // that; UpdateDialog builds the same path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadDir = new File(context.getExternalFilesDir("files"), "/hwAndroid");
        } else {
            downloadDir = new File(Environment.getExternalStorageDirectory(), "/hwAndroid");
        }
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // If a valid earlier download is found, cancel(true) stops the task before doInBackground
        // runs, and AsyncTask then calls onCancelled instead of onPostExecute.
        apkFile = new File(downloadDir, "hwAndroid.apk");
        //首先检查该文件是不是已经被下载过了并且已经存在了，如果这样就不再下载直接安装就好
        if (isDownloadedApkValid(context, apkFile)) {
            //停止任务
            cancel(true);
        } else {
            // The notification manager and builder are created only on this branch.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is the package name, with high importance; from API 26 a channel
                // must exist before notify.
                NotificationChannel channel = new NotificationChannel(context.getPackageName(), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }

            notificationBuilder = new NotificationCompat.Builder(context, "messages");
            String contentTitle = context.getString(R.string.app_name) + "下载";
            String contentText = "正在下载" + context.getString(R.string.app_name) + "...";
            notificationBuilder.setSmallIcon(com.symera.hwsappandroid.R.drawable.ic_launcher).setChannelId(context.getPackageName())
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true);
        }
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        try {
            return downloadFile(strings[0]);
        } catch (IOException e) {
            e.printStackTrace();
            if (downloadThread != null) {
                //停止上报线程 InterruptedException
                downloadThread.interrupt();
            }
            LogUtil2.d("文件下载失败！");
            if (apkFile.exists()) {
                if (apkFile.delete()) {
                    LogUtil2.d("已经删除下载失败的文件！");
                }
            } else {
                LogUtil2.d("文件不存在！");
            }
            return false;
        }
    }

    /**
     * 文档上说，onCancelled，异步取消时，回调此方法
     *
     * @param result result
     */
    @Override
    protected void onCancelled(Boolean result) {
        // Reached when onPreExecute has cancelled the task. If the file still passes the check it
        // is installed; otherwise MainActivity's instance is asked to check the version again.
        if (isDownloadedApkValid(context, apkFile)) {
            //直接安装文件
            installApk(apkFile);
        } else {
            //取消通知显示
            notificationManager.cancel(notificationId);
            ((MainActivity) MainActivity.instance).checkAppVersion();
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A true result alone is not trusted: the file is checked again and, if it fails, deleted
        // and treated as a failure.
        if (result && !isDownloadedApkValid(context, apkFile)) {
            if (apkFile.exists()) {
                apkFile.delete();
            }
            result = false;
        }
        if (result) {
            // The install intent is also wrapped in a PendingIntent for the notification tap, with
            // the FileProvider authority built from the package name.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 (API level 31)的时候，系统要求在创建PendingIntent的时候必须要明确指定PendingIntent的可变性（明确指定是可变或者是不可变），否则会报错。如果PendingIntent需要被修改，请使用可变标志集（FLAG_MUTABLE）；否则，使用不可变标志集（FLAG_IMMUTABLE）。
                contentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                // Below API 31 the PendingIntent can fire only once.
                contentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            notificationBuilder.setContentIntent(contentIntent);

            installApk(apkFile);
        } else {
            notificationBuilder.setContentText(context.getString(R.string.app_name) + " 下载失败，请稍后在试!");
        }
        // Posts the final notification after both success and failure.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Byte counts are shown in MB with two decimals; for example, 5242880 of 10485760 bytes
        // reads 5.00M/10.00M.
        LogUtil2.d("已下载" + String.format(Locale.getDefault(), "%.2f", values[0] / 1024.0 / 1024.0) + "MB");
        notificationBuilder.setProgress(totalBytes, values[0], false);
        notificationBuilder.setContentText("正在下载" + context.getString(R.string.app_name) + "..."
                + "(" + String.format(Locale.getDefault(), "%.2f", values[0] / 1024.0 / 1024.0) + "M/" + String.format(Locale.getDefault(), "%.2f", totalBytes / 1024.0 / 1024.0) + "M)");
        // Once the count reaches the length, the text becomes a completion message and
        // setProgress(0, 0, false) removes the bar.
        if (totalBytes <= values[0]) {
            notificationBuilder.setContentText(context.getString(R.string.app_name) + "下载完成!");
            notificationBuilder.setProgress(0, 0, false);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
