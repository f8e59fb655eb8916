// Stand-in for Baidu Map SDK's BaiduMap: keeps its overlays, location dot, camera and displayed route;
// draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    private final List<Overlay> overlays = new ArrayList<>();
    private MyLocationData locationData;
    private MapStatus mapStatus;
    private List<LatLng> route = Collections.emptyList();

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> getOverlays() { return overlays; }

    public void setMyLocationData(MyLocationData data) { locationData = data; }

    public MyLocationData getLocationData() { return locationData; }

    public void animateMapStatus(MapStatusUpdate update) { mapStatus = update.status; }

    public MapStatus getMapStatus() { return mapStatus; }

    /** The polyline of a displayed navigation route (start and end point here). */
    public void setRoute(List<LatLng> points) { route = new ArrayList<>(points); }

    public List<LatLng> getRoute() { return route; }
}
