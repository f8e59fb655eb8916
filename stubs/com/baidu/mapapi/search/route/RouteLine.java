// Stand-in for Baidu Search SDK's route line base: length in metres and duration in seconds.
package com.baidu.mapapi.search.route;

public class RouteLine {
    private final int distance;
    private final int duration;

    RouteLine(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public int getDistance() { return distance; }

    public int getDuration() { return duration; }
}
