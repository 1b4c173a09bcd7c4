// Stand-in for top.zibin.luban.OnCompressListener: the served Luban fork changed these methods
// (onSuccess(int, File), onError(int, Throwable)); the app overrides the forms below. Java, so nullable
// and non-null Kotlin overrides both compile.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
