// Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK): no positioning service or
// GPS here, so this is the device. startLocation delivers, on the main thread, a fix read from the
// system property gsstore.location = "lat,lng[,address,province,city,adCode,cityCode,district]" (read on
// each fix; default: Tian'anmen Square, Beijing), once or every option interval. Repeating stops at
// stopLocation/onDestroy, or when the activity it was made for is finishing or destroyed.
package com.amap.api.location;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String DEFAULT_LOCATION =
            "39.908692,116.397477,北京市东城区东长安街天安门广场,北京市,北京市,110101,010,东城区";
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption;
    private boolean mStarted;

    public AMapLocationClient(Context context) {
        mContext = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        if (mStarted) return;
        mStarted = true;
        mHandler.post(this::deliver);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void deliver() {
        if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
            mStarted = false;
            return;
        }
        if (mListener != null) mListener.onLocationChanged(read());
        if (mOption != null && mOption.getInterval() > 0) {
            mHandler.postDelayed(this::deliver, mOption.getInterval());
        } else {
            mStarted = false;
        }
    }

    private static AMapLocation read() {
        String[] f = System.getProperty("gsstore.location", DEFAULT_LOCATION).split(",", -1);
        if (f.length < 2) f = DEFAULT_LOCATION.split(",", -1);
        String[] v = new String[8];
        for (int i = 0; i < v.length; i++) v[i] = i < f.length ? f[i].trim() : "";
        return new AMapLocation(Double.parseDouble(v[0]), Double.parseDouble(v[1]), v[2], v[3], v[4], v[7], v[5], v[6]);
    }
}
