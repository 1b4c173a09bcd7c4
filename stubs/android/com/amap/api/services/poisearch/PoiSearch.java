// Stand-in for com.amap.api.services.poisearch.PoiSearch (AMap search SDK): the place search server is
// not reachable here. searchPOIAsyn looks through the small place list shipped beside this class
// (places.txt, a class-path resource) for titles holding the keyword, off the main thread, and calls
// onPoiSearched on the main thread (rcode 1000 = success, as the SDK's; an unreadable list gives null).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rcode);

        void onPoiItemSearched(PoiItem item, int rcode);
    }

    public static class Query {
        final String keyword;

        /**
         * This stub ignores category and city and matches on the keyword alone, while the AMap
         * SDK's query narrows its results by both.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
        }
    }

    private final Query mQuery;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result;
            int rcode;
            try {
                result = new PoiResult(search(mQuery.keyword.trim()));
                rcode = 1000;
            } catch (Exception e) {
                result = null;
                rcode = 1900;
            }
            PoiResult r = result;
            int code = rcode;
            main.post(() -> { if (mListener != null) mListener.onPoiSearched(r, code); });
        }).start();
    }

    /** Lines: title|lat|lng|provinceName|provinceCode|cityName|cityCode|adName|adCode|address */
    private static ArrayList<PoiItem> search(String keyword) throws Exception {
        ArrayList<PoiItem> found = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
            int n = 0;
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                n++;
                String[] f = line.split("\\|", -1);
                if (!f[0].contains(keyword)) continue;
                PoiItem item = new PoiItem("P" + n, new LatLonPoint(Double.parseDouble(f[1]), Double.parseDouble(f[2])), f[0], f[9]);
                item.setProvinceName(f[3]);
                item.setProvinceCode(f[4]);
                item.setCityName(f[5]);
                item.setCityCode(f[6]);
                item.setAdName(f[7]);
                item.setAdCode(f[8]);
                found.add(item);
            }
        }
        return found;
    }
}
