// The body the bike and walk navigate-helper stand-ins share (BikeNavigateHelper, WalkNavigateHelper; not an SDK
// class): an engine that plans the straight line between two points (length in metres, duration at the given
// speed). Callbacks arrive later on the main thread; the MapView draws nothing.
package com.baidu.platform.comapi.wnplatform;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import java.util.function.Consumer;

public abstract class NaviEngine {
    private boolean engineInit;
    private int distance = -1;
    private int duration = -1;

    private static void post(Runnable callback) { new Handler(Looper.getMainLooper()).post(callback); }

    protected void init(Runnable success) {
        engineInit = true;
        post(success);
    }

    public boolean isInitEngine() { return engineInit; }

    public void unInitNaviEngine() { engineInit = false; }

    /** Plans start to end at metresPerSecond; a missing point or engine fails, told whether the engine was ready. */
    protected void plan(LatLng start, LatLng end, double metresPerSecond, Runnable started, Runnable planned,
                        Consumer<Boolean> failed) {
        started.run();
        boolean ready = engineInit;
        if (!ready || start == null || end == null) {
            post(() -> failed.accept(ready));
            return;
        }
        distance = (int) Math.round(LatLng.distance(start, end));
        duration = (int) Math.round(distance / metresPerSecond);
        post(planned);
    }

    public void displayRoutePlanResult(MapView mapView, Object overlayOptions) {}

    /** Metres of the last planned route, -1 before any. */
    public int getRouteDistance() { return distance; }

    /** Seconds of the last planned route, -1 before any. */
    public int getRouteDuration() { return duration; }
}
