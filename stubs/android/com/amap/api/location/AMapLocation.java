// Stand-in for com.amap.api.location.AMapLocation (AMap location SDK): no positioning service here. A
// location fix as AMapLocationClient gives it; Parcelable, since the app passes it as an extra.
package com.amap.api.location;

import android.os.Parcel;
import android.os.Parcelable;

public class AMapLocation implements Parcelable {
    private final double mLatitude, mLongitude;
    private final String mAddress, mProvince, mCity, mDistrict, mAdCode, mCityCode;

    AMapLocation(double latitude, double longitude, String address, String province, String city,
                 String district, String adCode, String cityCode) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mAdCode = adCode;
        mCityCode = cityCode;
    }

    /**
     * Fixed at 0 in this stub, so every fix reads as a success, while in the AMap SDK a failed fix
     * carries a nonzero code with its reason in getErrorInfo.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public String getCityCode() {
        return mCityCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeString(mAddress);
        dest.writeString(mProvince);
        dest.writeString(mCity);
        dest.writeString(mDistrict);
        dest.writeString(mAdCode);
        dest.writeString(mCityCode);
    }

    public static final Creator<AMapLocation> CREATOR = new Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel in) {
            return new AMapLocation(in.readDouble(), in.readDouble(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
