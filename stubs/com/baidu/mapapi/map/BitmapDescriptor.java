// Stand-in for Baidu Map SDK's BitmapDescriptor: a marker icon (nothing is decoded).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
