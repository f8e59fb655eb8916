// Stand-in for Baidu walk navi SDK's WalkNaviLaunchParam.
package com.baidu.mapapi.walknavi.params;

public class WalkNaviLaunchParam {
    public WalkRouteNodeInfo startNode;
    public WalkRouteNodeInfo endNode;

    public WalkNaviLaunchParam startNodeInfo(WalkRouteNodeInfo node) { startNode = node; return this; }

    public WalkNaviLaunchParam endNodeInfo(WalkRouteNodeInfo node) { endNode = node; return this; }

    /**
     * The mode is dropped here; the SDK stores it.
     */
    public WalkNaviLaunchParam extraNaviMode(int mode) { return this; }
}
