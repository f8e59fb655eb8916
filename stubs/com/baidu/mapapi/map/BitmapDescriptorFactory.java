// Stand-in for Baidu Map SDK's BitmapDescriptorFactory (icons by resource id; nothing is decoded).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(); }
}
