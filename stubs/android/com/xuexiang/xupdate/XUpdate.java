// Stand-in for com.xuexiang.xupdate.XUpdate: the library is not served. newBuild(ctx).build()
// .download(url, listener) downloads the file with HttpURLConnection on a background thread into the
// cache folder (xupdate/), reporting start, progress, completion or error on the main thread.
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class XUpdate {
    private final Context mContext;

    private XUpdate(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;

        Builder(Context context) {
            mContext = context;
        }

        public XUpdate build() {
            return new XUpdate(mContext);
        }
    }

    public void download(String url, OnFileDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                File file = fetch(url, main, listener);
                main.post(() -> {
                    if (listener.onCompleted(file)) _XUpdate.startInstallApk(mContext, file);
                });
            } catch (Throwable e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private File fetch(String url, Handler main, OnFileDownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            String name = Uri.parse(url).getLastPathSegment();
            File dir = _XUpdate.downloadDir(mContext);
            File file = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16384];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                        lastPercent = (int) (done * 100 / total);
                        float progress = done / (float) total;
                        main.post(() -> listener.onProgress(progress, total));
                    }
                }
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
