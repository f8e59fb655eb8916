package com.mirorel.fgxxzz.rtfggf

import android.os.Bundle
import android.widget.TextView

import com.baidu.mapapi.bikenavi.BikeNavigateHelper
import com.cs.mappilot.wxsjdh.R
import com.mirorel.fgxxzz.uuuerf.BaseActivity

import app.util.core.PrefsStore
import common.util.core.ClickBinder

/** Bike guidance along the route the bike engine planned; back or exit closes it. */
class BikeNaviActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_navi_ride_walk

    override fun initView(savedInstanceState: Bundle?) {
        // The planner shows its ad once when it comes back from a navigation.
        PrefsStore.putBoolean("is_bike_nav", true)
        val helper = BikeNavigateHelper.getInstance()
        findViewById<TextView>(R.id.tv_navi_ride_title).text = "骑行导航"
        findViewById<TextView>(R.id.tv_navi_ride_info).text =
            NaviText.summary(helper.getRouteDistance(), helper.getRouteDuration())
        ClickBinder.bind(findViewById(R.id.tv_navi_ride_exit)) { finish() }
    }
}
