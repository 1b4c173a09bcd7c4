// Stand-in for com.xuexiang.xupdate.service.OnFileDownloadListener (XUpdate): the library is not served.
// Java, so nullable and non-null Kotlin overrides both compile.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    /** progress: 0..1 of total bytes (total -1 when the server does not say). */
    void onProgress(float progress, long total);

    /** Returns true to have the installer started for the file. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
