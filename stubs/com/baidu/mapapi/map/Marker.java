// Stand-in for Baidu Map SDK's Marker.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
    public void setDraggable(boolean draggable) {}
}
