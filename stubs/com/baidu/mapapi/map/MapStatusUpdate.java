// Stand-in for Baidu Map SDK's MapStatusUpdate.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
