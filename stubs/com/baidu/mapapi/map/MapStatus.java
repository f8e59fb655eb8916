// Stand-in for Baidu Map SDK's MapStatus (camera target and zoom; the map draws nothing, so none is kept).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public static class Builder {
        public Builder target(LatLng target) { return this; }

        public Builder zoom(float zoom) { return this; }

        public MapStatus build() { return new MapStatus(); }
    }
}
