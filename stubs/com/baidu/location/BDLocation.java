// Stand-in for Baidu Location SDK's BDLocation: a located point handed between screens (Parcelable).
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps and parcels only latitude, longitude, city and address, unlike the SDK's BDLocation, which
 * also carries radius, altitude and time.
 */
public class BDLocation implements Parcelable {
    private double latitude;
    private double longitude;
    private String city;
    private String addrStr;

    public BDLocation() {}

    protected BDLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        city = in.readString();
        addrStr = in.readString();
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(city);
        dest.writeString(addrStr);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override public BDLocation createFromParcel(Parcel in) { return new BDLocation(in); }
        @Override public BDLocation[] newArray(int size) { return new BDLocation[size]; }
    };
}
