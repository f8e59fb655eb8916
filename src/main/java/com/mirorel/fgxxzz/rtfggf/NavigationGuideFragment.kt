/*
 * Reads the current guide route from the navigation SDK when the view is created and fills the
 * title and summary from it. A null route gets the plain title and summary(-1, 0, false).
 * Destroying the view stops navigation, so popping back to the planner also ends guidance.
 */
package com.mirorel.fgxxzz.rtfggf

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.cs.mappilot.wxsjdh.R

import common.util.core.ClickBinder

/** Drive guidance along the route the planner started; back (or exit) returns to the planner. */
class NavigationGuideFragment : Fragment(R.layout.fragment_navigation_guide) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val route = BaiduNaviManagerFactory.getRouteGuideManager().getGuideRoute()
        view.findViewById<TextView>(R.id.tv_navi_guide_title).text =
            if (route == null) "驾车导航" else "驾车导航 · ${route.pusLabelName}"
        view.findViewById<TextView>(R.id.tv_navi_guide_info).text =
            if (route == null) NaviRoutePlanFragment.summary(-1, 0, false)
            else NaviRoutePlanFragment.summary(route.length.toInt(), route.passTime.toInt(), false)
        ClickBinder.bind(view.findViewById(R.id.tv_navi_guide_exit)) { parentFragmentManager.popBackStack() }
    }

    override fun onDestroyView() {
        BaiduNaviManagerFactory.getRouteGuideManager().stopNavi()
        super.onDestroyView()
    }
}
