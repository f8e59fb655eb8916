// Stand-in for Baidu Map SDK's MapView: an empty view holding one BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean resumed;

    public MapView(Context context) { super(context); }

    public BaiduMap getMap() { return map; }

    public void onResume() { resumed = true; }

    public void onPause() { resumed = false; }

    public void onDestroy() { resumed = false; }

    public boolean isResumed() { return resumed; }
}
