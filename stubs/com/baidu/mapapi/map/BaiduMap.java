// Stand-in for Baidu Map SDK's BaiduMap: draws nothing and keeps nothing.
package com.baidu.mapapi.map;

public class BaiduMap {
    public Overlay addOverlay(OverlayOptions options) { return options.create(); }

    public void setMyLocationData(MyLocationData data) {}

    public void animateMapStatus(MapStatusUpdate update) {}
}
