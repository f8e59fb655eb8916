// Stand-in for Baidu Search SDK's BikingRouteLine.
package com.baidu.mapapi.search.route;

public class BikingRouteLine extends RouteLine {
    BikingRouteLine(int distance, int duration) { super(distance, duration); }
}
