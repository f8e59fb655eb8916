// Stand-in for Baidu Map SDK's Overlay: something added to a map.
package com.baidu.mapapi.map;

public class Overlay {
}
