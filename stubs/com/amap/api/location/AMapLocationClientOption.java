// Stand-in for AMap Location SDK's AMapLocationClientOption: holds the settings the app passes to its
// location client (app.core.location.BaseProcessor). Setter names are kept as the app calls them.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private long timeout = 30_000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }

    public AMapLocationClientOption 항법측항(boolean value) { flagA = value; return this; }

    public AMapLocationClientOption 항항항항관관관관항항(boolean value) { flagB = value; return this; }

    public AMapLocationClientOption 항관측관항관법측(boolean value) { flagC = value; return this; }

    /** Milliseconds one location request may take before it reports a failure. */
    public AMapLocationClientOption 관측법법(long millis) { timeout = millis; return this; }

    public long getTimeout() { return timeout; }
}
