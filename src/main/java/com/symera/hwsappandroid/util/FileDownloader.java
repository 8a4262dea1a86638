package com.symera.hwsappandroid.util;

import ib.e_2;
import ib.f_2;
import ib.a0_2;
import ib.v_2;
import ib.y_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Streams a URL into a file and reports progress through DownloadCallback.
 */
public class FileDownloader {

    /**
     * callback may be null; every notification checks it first.
     */
    public static void downloadFile(String fileUrl, String savePath, DownloadCallback callback) {
        // 创建请求
        y_2 request = new y_2.a_2()
                .h(fileUrl)
                .a();

        // 执行异步请求
        v_2 client = new v_2();
        client.a(request).w(new f_2() {
            @Override
            public void a(e_2 call, a0_2 response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    byte[] buffer = new byte[2048];
                    long totalBytesRead = 0;
                    inputStream = response.d().d();
                    long fileSize = response.d().e();
                    File file = new File(savePath);
                    com.blankj.utilcode.util.i_2.a(file);
                    outputStream = new FileOutputStream(file);

                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                        totalBytesRead += bytesRead;
                        // Progress is bytes read over total size times 100. For example, 1024 of
                        // 4096 bytes gives 25. Float math avoids integer division yielding 0
                        // before the multiply.
                        int progress = (int) (totalBytesRead * 1.0f / fileSize * 100);
                        if (callback != null) {
                            callback.onProgress(progress);
                        }
                    }
                    // onSuccess is reached only after the whole body is written. Any exception in
                    // the try, including one thrown by a callback, goes to onFailure instead.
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
            public void b(e_2 call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * onProgress can fire once per 2048-byte read, so it may be called many times per download.
     */
    public interface DownloadCallback {
        void onProgress(int progress);
        void onSuccess(String filePath);
        void onFailure(String error);
    }
}
