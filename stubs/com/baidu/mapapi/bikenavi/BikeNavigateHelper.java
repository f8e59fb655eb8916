// Stand-in for Baidu bike navi SDK's BikeNavigateHelper: an engine that plans the straight line between
// the two nodes (length in metres, duration at 4 m/s by bicycle or 6 m/s by e-bike) (the MapView draws nothing). Callbacks arrive later on the main thread.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.wnplatform.option.EngineOptions;

public class BikeNavigateHelper {
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();

    private boolean engineInit;
    private int distance = -1;
    private int duration = -1;

    public static BikeNavigateHelper getInstance() { return INSTANCE; }

    public void initNaviEngine(Activity activity, EngineOptions options, IBEngineInitListener listener) {
        engineInit = true;
        new Handler(Looper.getMainLooper()).post(listener::engineInitSuccess);
    }

    public boolean isInitEngine() { return engineInit; }

    public void unInitNaviEngine() { engineInit = false; }

    public void routePlanWithRouteNode(BikeNaviLaunchParam param, IBRoutePlanListener listener) {
        listener.onRoutePlanStart();
        if (!engineInit || param.startNode == null || param.endNode == null
                || param.startNode.getLocation() == null || param.endNode.getLocation() == null) {
            BikeRoutePlanError error = engineInit ? BikeRoutePlanError.PARAM_ERROR : BikeRoutePlanError.ENGINE_NOT_INIT;
            new Handler(Looper.getMainLooper()).post(() -> listener.onRoutePlanFail(error));
            return;
        }
        distance = (int) Math.round(LatLng.distance(param.startNode.getLocation(), param.endNode.getLocation()));
        duration = (int) Math.round(distance / (param.vehicle == 1 ? 6.0 : 4.0));
        new Handler(Looper.getMainLooper()).post(listener::onRoutePlanSuccess);
    }

    public void displayRoutePlanResult(MapView mapView, Object overlayOptions) {}

    /** Metres of the last planned route, -1 before any. */
    public int getRouteDistance() { return distance; }

    /** Seconds of the last planned route, -1 before any. */
    public int getRouteDuration() { return duration; }
}
