// Stand-in for Baidu walk navi SDK's WalkNavigateHelper: NaviEngine at 1.2 m/s.
package com.baidu.mapapi.walknavi;

import android.app.Activity;

import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.platform.comapi.wnplatform.NaviEngine;
import com.baidu.platform.comapi.wnplatform.option.EngineOptions;

/**
 * Here initNaviEngine ignores activity and options and never calls engineInitFail, unlike the
 * SDK's native engine, which can fail to start.
 */
public class WalkNavigateHelper extends NaviEngine {
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();

    public static WalkNavigateHelper getInstance() { return INSTANCE; }

    public void initNaviEngine(Activity activity, EngineOptions options, IWEngineInitListener listener) {
        init(listener::engineInitSuccess);
    }

    public void routePlanWithRouteNode(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        plan(param.startNode == null ? null : param.startNode.getLocation(),
                param.endNode == null ? null : param.endNode.getLocation(), 1.2,
                listener::onRoutePlanStart, listener::onRoutePlanSuccess,
                ready -> listener.onRoutePlanFail(ready ? WalkRoutePlanError.PARAM_ERROR : WalkRoutePlanError.ENGINE_NOT_INIT));
    }
}
