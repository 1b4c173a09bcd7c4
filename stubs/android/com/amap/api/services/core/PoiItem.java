// Stand-in for com.amap.api.services.core.PoiItem (AMap search SDK): the place search server is not
// reachable here. A place as PoiSearch returns it; Parcelable, since the app passes it as an extra.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final String mPoiId, mTitle, mSnippet;
    private final LatLonPoint mPoint;
    private String mProvinceName, mProvinceCode, mCityName, mCityCode, mAdName, mAdCode;
    /**
     * Nothing in this stub sets the direction, so it stays empty unless it is read back from a
     * parcel, while the AMap SDK fills it for places found by a search around a point.
     */
    private String mDirection = "";

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        mPoiId = poiId;
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public LatLonPoint getLatLonPoint() { return mPoint; }

    public String getTitle() { return mTitle; }

    public String getDirection() { return mDirection; }

    public String getProvinceName() { return mProvinceName; }

    public void setProvinceName(String provinceName) { mProvinceName = provinceName; }

    public String getProvinceCode() { return mProvinceCode; }

    public void setProvinceCode(String provinceCode) { mProvinceCode = provinceCode; }

    public String getCityName() { return mCityName; }

    public void setCityName(String cityName) { mCityName = cityName; }

    public String getCityCode() { return mCityCode; }

    public void setCityCode(String cityCode) { mCityCode = cityCode; }

    public String getAdName() { return mAdName; }

    public void setAdName(String adName) { mAdName = adName; }

    public String getAdCode() { return mAdCode; }

    public void setAdCode(String adCode) { mAdCode = adCode; }

    @Override
    public String toString() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPoiId);
        dest.writeInt(mPoint == null ? 0 : 1);
        if (mPoint != null) {
            dest.writeDouble(mPoint.getLatitude());
            dest.writeDouble(mPoint.getLongitude());
        }
        dest.writeString(mTitle);
        dest.writeString(mSnippet);
        dest.writeStringArray(new String[]{mProvinceName, mProvinceCode, mCityName, mCityCode, mAdName, mAdCode, mDirection});
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String id = in.readString();
            LatLonPoint point = in.readInt() == 0 ? null : new LatLonPoint(in.readDouble(), in.readDouble());
            PoiItem item = new PoiItem(id, point, in.readString(), in.readString());
            String[] f = in.createStringArray();
            item.mProvinceName = f[0];
            item.mProvinceCode = f[1];
            item.mCityName = f[2];
            item.mCityCode = f[3];
            item.mAdName = f[4];
            item.mAdCode = f[5];
            item.mDirection = f[6];
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
