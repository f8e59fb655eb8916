/*
 * A plain mutable holder for one location result, with a getter and setter per field. It has no
 * validation, and no defaults beyond Java's zero and null, so a fresh instance reads as not
 * located.
 */
package com.cccgfg.etdggf;

/**
 * The device location as LocationHelper last reported it: state 1 located, 0 not located.
 */
public class LocationInfo {
    /**
     * Until it is set, state is 0 and the coordinates are 0.0, so check state before using
     * latitude or longitude.
     */
    private int state;
    private String code;
    private double latitude;
    private double longitude;
    private String city;
    private String addrStr;
    private float radius;

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
}
