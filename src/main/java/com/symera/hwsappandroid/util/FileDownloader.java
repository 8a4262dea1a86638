/*
 * Downloads a URL to a file path in the background with OkHttp. It streams the body through a 2 KB
 * buffer into the file and reports percent progress, the saved absolute path, or an error message
 * to an optional DownloadCallback. Each call builds its own OkHttpClient and queues one
 * asynchronous request, and every callback arrives on an OkHttp worker thread rather than the main
 * thread.
 */
package com.symera.hwsappandroid.util;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {

    public static void downloadFile(String fileUrl, String savePath, DownloadCallback callback) {
        // 创建请求
        Request request = new Request.Builder()
                .url(fileUrl)
                .build();

        // 执行异步请求
        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once; exactly one of onResponse or onFailure below runs later for
        // this call.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    byte[] buffer = new byte[2048];
                    long totalBytesRead = 0;
                    // A non-2xx response is closed and turned into an IOException, which the catch
                    // below reports as, for example, "Unexpected code 404".
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    inputStream = response.body().byteStream();
                    long fileSize = response.body().contentLength();
                    File file = new File(savePath);
                    // Creates the target file, and its parent directories, when they do not
                    // already exist.
                    com.blankj.utilcode.util.FileUtils.createOrExistsFile(file);
                    // A FileOutputStream opened this way truncates any existing file, so a
                    // repeated download overwrites rather than appends.
                    outputStream = new FileOutputStream(file);

                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                        totalBytesRead += bytesRead;
                        // The percentage is cumulative bytes over the declared length; for
                        // example, 1024 of 4096 bytes gives 0.25 * 100 = 25.
                        int progress = (int) (totalBytesRead * 1.0f / fileSize * 100);
                        if (callback != null) {
                            callback.onProgress(progress);
                        }
                    }
                    // Success is reported only after the whole body is written and flushed, and
                    // before the finally block closes the streams.
                    outputStream.flush();
                    if (callback != null) {
                        callback.onSuccess(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * Receives download events. onProgress may fire many times, and then onSuccess or onFailure
     * ends the download.
     */
    public interface DownloadCallback {
        void onProgress(int progress);
        void onSuccess(String filePath);
        void onFailure(String error);
    }
}
