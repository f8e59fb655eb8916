// Stand-in for Baidu Navi SDK's BaiduNaviManagerFactory and the managers the app calls. A drive plan
// gives three routes between the first and last node: the straight-line distance and two alternatives
// longer by fixed factors, each driven at 10 m/s. Like the SDK, the planner reports to the caller's
// Handler: message 1000 when planning starts, 1002 when routes are ready, 1003 when it fails.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Managers are shared singletons: routePlan fails until NaviManager.init has run, and startNavi
 * hands RouteGuideManager the plan RoutePlanManager stored; many lifecycle and display calls do
 * nothing.
 */
public class BaiduNaviManagerFactory {
    public static final int MSG_ROUTE_PLAN_START = 1000;
    public static final int MSG_ROUTE_PLAN_SUCCESS = 1002;
    public static final int MSG_ROUTE_PLAN_FAILED = 1003;
    static final double[] ROUTE_FACTORS = {1.0, 1.15, 1.3};
    static final String[] ROUTE_LABELS = {"推荐", "方案二", "方案三"};
    static final double DRIVE_SPEED = 10.0;

    private static final NaviManager NAVI = new NaviManager();
    private static final TTSManager TTS = new TTSManager();
    private static final RoutePlanManager PLAN = new RoutePlanManager();
    private static final RouteResultManager RESULT = new RouteResultManager();
    private static final RouteResultSettingManager SETTING = new RouteResultSettingManager();
    private static final RouteGuideManager GUIDE = new RouteGuideManager();
    private static final CruiserManager CRUISER = new CruiserManager();

    public static IBaiduNaviManager getBaiduNaviManager() { return NAVI; }

    public static TTSManager getTTSManager() { return TTS; }

    public static RoutePlanManager getRoutePlanManager() { return PLAN; }

    public static RouteResultManager getRouteResultManager() { return RESULT; }

    public static RouteResultSettingManager getRouteResultSettingManager() { return SETTING; }

    public static RouteGuideManager getRouteGuideManager() { return GUIDE; }

    public static CruiserManager getCruiserManager() { return CRUISER; }

    static class NaviManager implements IBaiduNaviManager {
        private boolean inited;

        @Override public boolean isInited() { return inited; }

        @Override
        public void init(Context context, BNaviInitConfig config) {
            // Init completes at once with auth code 0, without the server check the SDK makes.
            IBaiduNaviManager.INaviInitListener listener = config.getListener();
            if (listener != null) listener.initStart();
            if (listener != null) listener.onAuthResult(0, "");
            inited = true;
            if (listener != null) listener.initSuccess();
        }

        @Override public void enableOutLog(boolean enable) {}
    }

    public static class TTSManager {
        public void initTTS(BNTTsInitConfig config) {}
    }

    public static class RoutePlanInfo {
        private final ArrayList<BNRoutePlanItem> routeTabInfos;

        RoutePlanInfo(ArrayList<BNRoutePlanItem> routeTabInfos) { this.routeTabInfos = routeTabInfos; }

        public ArrayList<BNRoutePlanItem> getRouteTabInfos() { return routeTabInfos; }
    }

    public static class RoutePlanManager {
        private RoutePlanInfo routePlanInfo;

        public void routePlan(List<BNRoutePlanNode> nodes, int mode, Bundle bundle, Handler handler) {
            handler.sendEmptyMessage(MSG_ROUTE_PLAN_START);
            if (!NAVI.inited || nodes == null || nodes.size() < 2 || nodes.get(0) == null
                    || nodes.get(nodes.size() - 1) == null) {
                handler.sendEmptyMessage(MSG_ROUTE_PLAN_FAILED);
                return;
            }
            BNRoutePlanNode s = nodes.get(0);
            BNRoutePlanNode e = nodes.get(nodes.size() - 1);
            double straight = LatLng.distance(new LatLng(s.latitude, s.longitude), new LatLng(e.latitude, e.longitude));
            ArrayList<BNRoutePlanItem> items = new ArrayList<>();
            for (int i = 0; i < ROUTE_FACTORS.length; i++) {
                // Unlike the SDK, routes ignore roads: a 1000 m line gives 1000, 1150 and 1300 m,
                // taking 100, 115 and 130 s.
                double length = Math.round(straight * ROUTE_FACTORS[i]);
                items.add(new BNRoutePlanItem(ROUTE_LABELS[i], Math.round(length / DRIVE_SPEED), length));
            }
            routePlanInfo = new RoutePlanInfo(items);
            RESULT.selected = 0;
            handler.sendEmptyMessage(MSG_ROUTE_PLAN_SUCCESS);
        }

        public RoutePlanInfo getRoutePlanInfo() { return routePlanInfo; }
    }

    public interface RouteClickedListener {
        void onRouteClicked(int index);
    }

    public static class RouteResultManager {
        int selected;
        private RouteClickedListener clickedListener;

        public void onCreate(Activity activity) {}

        public void onResume() {}

        public void onPause() {}

        public void onDestroy() { clickedListener = null; }

        public void setRouteClickedListener(RouteClickedListener listener) { clickedListener = listener; }

        public void showTruckLimitIcon(boolean show) {}

        public void selectRoute(int index) { selected = index; }

        public void fullView() {}

        public void addYellowTipsToContainer(ViewGroup container) {}

        /** Starts guidance along the selected route. */
        public void startNavi() {
            RoutePlanInfo info = PLAN.routePlanInfo;
            // Only records the route for getGuideRoute; no guidance screen opens, and an index
            // past the last route gives null.
            GUIDE.route = info == null || selected >= info.routeTabInfos.size() ? null : info.routeTabInfos.get(selected);
        }
    }

    public static class RouteResultSettingManager {
        public void setRouteMargin(int left, int top, int right, int bottom) {}
    }

    public static class RouteGuideManager {
        BNRoutePlanItem route;

        public void selectRoute(int index) { RESULT.selectRoute(index); }

        /** The route being guided, null when no guidance runs. */
        public BNRoutePlanItem getGuideRoute() { return route; }

        public void stopNavi() { route = null; }
    }

    public static class CruiserManager {
        private boolean started;

        /**
         * started is never set true here, so this always returns false.
         */
        public boolean isCruiserStarted() { return started; }

        public void stopCruise() { started = false; }
    }
}
