// Stand-in for Baidu Map SDK's MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Setters keep nothing here, unlike the SDK's MarkerOptions.
 */
public class MarkerOptions extends OverlayOptions {
    public MarkerOptions position(LatLng position) { return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { return this; }

    public MarkerOptions zIndex(int zIndex) { return this; }

    public MarkerOptions draggable(boolean draggable) { return this; }

    @Override
    Overlay create() { return new Marker(); }
}
