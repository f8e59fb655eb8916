// Stand-in for Baidu Map SDK's Overlay: something kept on a map.
package com.baidu.mapapi.map;

public class Overlay {
    int zIndex;
}
