// Stand-in for xUtils' HttpUtils download (the served AAR needs Apache HttpClient): downloads over
// HttpURLConnection on a background thread, resumes with a Range request, reports on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * autoRename is ignored here, whereas xUtils renames the saved file from the response's file
     * name when it is true.
     */
    public HttpHandler download(final String url, final String target, final boolean autoResume,
                                boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler handler = new HttpHandler();
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, while xUtils runs downloads on a shared thread pool.
        new Thread(() -> {
            main.post(callBack::onStart);
            File file = new File(target);
            try {
                file.getParentFile().mkdirs();
                long done = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (done > 0) {
                        connection.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    int code = connection.getResponseCode();
                    if (code == 416 && done > 0) {
                        main.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
                        return;
                    }
                    if (code >= 300) {
                        throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
                    }
                    if (code != HttpURLConnection.HTTP_PARTIAL) {
                        done = 0;
                    }
                    final long total = done + connection.getContentLengthLong();
                    long current = done;
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file, done > 0)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while (!handler.isCancelled() && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            final long now = current;
                            main.post(() -> callBack.onLoading(total, now, false));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (handler.isCancelled()) {
                    main.post(callBack::onCancelled);
                } else {
                    main.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
                }
            } catch (IOException e) {
                main.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            }
        }).start();
        return handler;
    }
}
