// Stand-in for Baidu Search SDK's RoutePlanSearch: one route per walk/bike request, its length the
// straight-line distance between the two points and its duration that length at the mode's speed.
// Results arrive later on the main thread, like the SDK's.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
    /** Metres per second. */
    public static final double WALK_SPEED = 1.2;
    public static final double BIKE_SPEED = 4.0;
    public static final double EBIKE_SPEED = 6.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() { return new RoutePlanSearch(); }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Results still on their way are dropped. */
    public void destroy() { listener = null; }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        int length = length(option.from, option.to);
        if (length < 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.getRouteLines().add(new WalkingRouteLine(length, (int) Math.round(length / WALK_SPEED)));
        }
        handler.post(() -> { if (listener != null) listener.onGetWalkingRouteResult(result); });
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = new BikingRouteResult();
        int length = length(option.from, option.to);
        if (length < 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            double speed = option.ridingType == 1 ? EBIKE_SPEED : BIKE_SPEED;
            result.getRouteLines().add(new BikingRouteLine(length, (int) Math.round(length / speed)));
        }
        handler.post(() -> { if (listener != null) listener.onGetBikingRouteResult(result); });
        return true;
    }

    /** Straight-line metres, or -1 when an end point is missing. */
    private static int length(PlanNode from, PlanNode to) {
        if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) return -1;
        return (int) Math.round(LatLng.distance(from.getLocation(), to.getLocation()));
    }
}
