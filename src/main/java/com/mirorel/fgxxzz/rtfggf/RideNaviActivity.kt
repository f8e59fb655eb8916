package com.mirorel.fgxxzz.rtfggf

import android.os.Bundle
import android.widget.TextView

import com.baidu.mapapi.bikenavi.BikeNavigateHelper
import com.baidu.mapapi.walknavi.WalkNavigateHelper
import com.baidu.platform.comapi.wnplatform.NaviEngine
import com.cs.mappilot.wxsjdh.R
import com.mirorel.fgxxzz.uuuerf.BaseActivity

import app.util.core.PrefsStore
import common.util.core.ClickBinder

/** Bike guidance along the route the bike engine planned; back or exit closes it. */
class BikeNaviActivity : RideNaviActivity("is_bike_nav", "骑行导航", BikeNavigateHelper.getInstance())

/** Walk guidance along the route the walk engine planned; back or exit closes it. */
class WalkNaviActivity : RideNaviActivity("is_walk_nav", "步行导航", WalkNavigateHelper.getInstance())

/** Guidance along the route [engine] planned, stored as [flag] (the planner shows its ad once when it comes back). */
abstract class RideNaviActivity(
    private val flag: String, private val heading: String, private val engine: NaviEngine
) : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_navi_ride_walk

    override fun initView(savedInstanceState: Bundle?) {
        PrefsStore.putBoolean(flag, true)
        findViewById<TextView>(R.id.tv_navi_ride_title).text = heading
        findViewById<TextView>(R.id.tv_navi_ride_info).text =
            NaviRoutePlanFragment.summary(engine.getRouteDistance(), engine.getRouteDuration(), true)
        ClickBinder.bind(findViewById(R.id.tv_navi_ride_exit)) { finish() }
    }
}
