// Stand-in for Baidu Bike navi SDK's BikeRouteNodeInfo.
package com.baidu.mapapi.bikenavi.params;

import com.baidu.mapapi.model.LatLng;

public class BikeRouteNodeInfo {
    private LatLng location;

    public void setLocation(LatLng location) { this.location = location; }

    public LatLng getLocation() { return location; }
}
