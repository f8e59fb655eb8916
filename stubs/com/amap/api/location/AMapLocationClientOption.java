// Stand-in for AMap Location SDK's AMapLocationClientOption: holds the request timeout the app passes to its
// location client (app.core.location.LocationClient); the other setters are kept as the app calls them and store nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private long timeout = 30_000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }

    public AMapLocationClientOption 항법측항(boolean value) { return this; }

    public AMapLocationClientOption 항항항항관관관관항항(boolean value) { return this; }

    public AMapLocationClientOption 항관측관항관법측(boolean value) { return this; }

    /** Milliseconds one location request may take before it reports a failure. */
    public AMapLocationClientOption setHttpTimeOut(long millis) { timeout = millis; return this; }

    public long getHttpTimeOut() { return timeout; }
}
