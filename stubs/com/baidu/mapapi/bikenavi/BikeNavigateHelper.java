// Stand-in for Baidu bike navi SDK's BikeNavigateHelper: NaviEngine at 4 m/s by bicycle or 6 m/s by e-bike.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;

import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.platform.comapi.wnplatform.NaviEngine;
import com.baidu.platform.comapi.wnplatform.option.EngineOptions;

/**
 * Here initNaviEngine ignores activity and options and never calls engineInitFail, unlike the
 * SDK's native engine, which can fail to start.
 */
public class BikeNavigateHelper extends NaviEngine {
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();

    public static BikeNavigateHelper getInstance() { return INSTANCE; }

    public void initNaviEngine(Activity activity, EngineOptions options, IBEngineInitListener listener) {
        init(listener::engineInitSuccess);
    }

    public void routePlanWithRouteNode(BikeNaviLaunchParam param, IBRoutePlanListener listener) {
        plan(param.startNode == null ? null : param.startNode.getLocation(),
                param.endNode == null ? null : param.endNode.getLocation(), param.vehicle == 1 ? 6.0 : 4.0,
                listener::onRoutePlanStart, listener::onRoutePlanSuccess,
                ready -> listener.onRoutePlanFail(ready ? BikeRoutePlanError.PARAM_ERROR : BikeRoutePlanError.ENGINE_NOT_INIT));
    }
}
