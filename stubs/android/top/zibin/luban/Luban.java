// Stand-in for top.zibin.luban.Luban: not served in the form the app calls (see OnCompressListener).
// with(ctx).load(path).setCompressListener(l).launch() compresses the image off the main thread: decoded
// from a stream with an inSampleSize that brings its longer side to at most 1280 px, written as JPEG
// (quality 60) into the cache folder; onStart, onSuccess(File) or onError(Throwable) are called on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private final Context mContext;
    private String mPath;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mPath = path;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        final OnCompressListener listener = mListener;
        main.post(() -> { if (listener != null) listener.onStart(); });
        new Thread(() -> {
            try {
                File file = compress();
                main.post(() -> { if (listener != null) listener.onSuccess(file); });
            } catch (Throwable e) {
                main.post(() -> { if (listener != null) listener.onError(e); });
            }
        }).start();
    }

    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not an image: " + mPath);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(options);
        if (bitmap == null) throw new IOException("cannot decode " + mPath);
        File dir = new File(mContext.getCacheDir(), "luban_disk_cache");
        if (!dir.mkdirs() && !dir.isDirectory()) throw new IOException("cannot create " + dir);  // another compression may have made it
        File file = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)) throw new IOException("cannot encode " + mPath);
        } finally {
            bitmap.recycle();
        }
        return file;
    }

    // Through a stream: decodeFile's file-descriptor path binds another thread's JNIEnv under Robolectric.
    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(mPath))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
