// Stand-in for Baidu Search SDK's WalkingRouteLine.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine extends RouteLine {
    WalkingRouteLine(int distance, int duration) { super(distance, duration); }
}
