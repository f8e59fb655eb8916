// Stand-in for Baidu walk navi SDK's WalkNavigateHelper: an engine that plans the straight line between
// the two nodes (length in metres, duration at 1.2 m/s) (the MapView draws nothing). Callbacks arrive later on the main thread.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.wnplatform.option.EngineOptions;

public class WalkNavigateHelper {
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();

    private boolean engineInit;
    private int distance = -1;
    private int duration = -1;

    public static WalkNavigateHelper getInstance() { return INSTANCE; }

    public void initNaviEngine(Activity activity, EngineOptions options, IWEngineInitListener listener) {
        engineInit = true;
        new Handler(Looper.getMainLooper()).post(listener::engineInitSuccess);
    }

    public boolean isInitEngine() { return engineInit; }

    public void unInitNaviEngine() { engineInit = false; }

    public void routePlanWithRouteNode(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        listener.onRoutePlanStart();
        if (!engineInit || param.startNode == null || param.endNode == null
                || param.startNode.getLocation() == null || param.endNode.getLocation() == null) {
            WalkRoutePlanError error = engineInit ? WalkRoutePlanError.PARAM_ERROR : WalkRoutePlanError.ENGINE_NOT_INIT;
            new Handler(Looper.getMainLooper()).post(() -> listener.onRoutePlanFail(error));
            return;
        }
        distance = (int) Math.round(LatLng.distance(param.startNode.getLocation(), param.endNode.getLocation()));
        duration = (int) Math.round(distance / 1.2);
        new Handler(Looper.getMainLooper()).post(listener::onRoutePlanSuccess);
    }

    public void displayRoutePlanResult(MapView mapView, Object overlayOptions) {}

    /** Metres of the last planned route, -1 before any. */
    public int getRouteDistance() { return distance; }

    /** Seconds of the last planned route, -1 before any. */
    public int getRouteDuration() { return duration; }
}
