// Stand-in for Baidu Map SDK's MapView: an empty view holding one BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) { super(context); }

    public BaiduMap getMap() { return map; }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}
}
