/*
 * In initViews the fragment registers as a java.util Observer of the shared LocationHelper, and it
 * removes itself in onDestroyView. locate asks for the location permission and then starts
 * locating; if the permission is refused, it shows a retry text. update rewrites the address text
 * from the helper's state on each notification. The route button passes the helper's last state to
 * NaviRoutePlanActivity as extras.
 */
package com.mirorel.fgxxzz.rtfggf

import android.content.Intent
import android.widget.TextView

import com.app.ui.activity.AboutActivity
import com.baidu.location.BDLocation
import com.cs.mappilot.wxsjdh.R
import com.mirorel.fgxxzz.uuuerf.BaseFragment

import java.util.Observable
import java.util.Observer

import app.location.LocationHelper
import app.permission.ui.locationPermissions
import app.permission.ui.requestPermissions
import common.util.core.ClickBinder
import lib.support.core.launch.ActivityStarter

/**
 * Home tab: locates the device (after the location permission), shows the address, and opens route
 * planning and the settings screen.
 */
class DiaryFragment : BaseFragment(), Observer {

    override fun getLayoutId() = R.layout.fragment_diary_home

    override fun initViews() {
        val view = requireView()
        // Each call is paired with deleteObserver in onDestroyView, so a recreated view registers
        // again.
        LocationHelper.locationHelper.registerObserver(this)
        ClickBinder.bind(view.findViewById(R.id.tv_diary_address)) { locate() }
        ClickBinder.bind(view.findViewById(R.id.tv_diary_route)) { openRoutePlan() }
        ClickBinder.bind(view.findViewById(R.id.tv_diary_settings)) {
            startActivity(Intent(requireActivity(), AboutActivity::class.java))
        }
        // Locating starts on every view creation, not only on taps.
        locate()
    }

    private fun locate() {
        val address = view?.findViewById<TextView>(R.id.tv_diary_address)
        address?.text = "正在定位…"
        requireActivity().requestPermissions(locationPermissions, 0, { address?.text = "定位失败，点击重试" }) {
            LocationHelper.locationHelper.startLocating()
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        // A notification can arrive after the view is gone; then view is null and the update is
        // dropped.
        val address = view?.findViewById<TextView>(R.id.tv_diary_address) ?: return
        val state = LocationHelper.locationHelper.state
        address.text = if (state.state == 1) state.addrStr else "定位失败，点击重试"
    }

    /** Without a fix the planner opens without a start point. */
    private fun openRoutePlan() {
        val state = LocationHelper.locationHelper.state
        // Only state 1 yields a BDLocation. Otherwise currentLocation is null, while city and
        // addrStr are still passed as they are.
        val location = if (state.state != 1) null else BDLocation().apply {
            latitude = state.latitude
            longitude = state.longitude
            city = state.city
            addrStr = state.addrStr
        }
        ActivityStarter.start(
            requireActivity(), NaviRoutePlanActivity::class.java,
            arrayOf("currentLocation" to location, "city" to state.city, "addrStr" to state.addrStr)
        )
    }

    override fun onDestroyView() {
        LocationHelper.locationHelper.deleteObserver(this)
        super.onDestroyView()
    }
}
