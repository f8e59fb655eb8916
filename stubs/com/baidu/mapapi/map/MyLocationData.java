// Stand-in for Baidu Map SDK's MyLocationData (the "my location" dot; the map draws nothing, so none is kept).
package com.baidu.mapapi.map;

public class MyLocationData {
    public static class Builder {
        public Builder accuracy(float accuracy) { return this; }

        public Builder latitude(double latitude) { return this; }

        public Builder longitude(double longitude) { return this; }

        public MyLocationData build() { return new MyLocationData(); }
    }
}
