package com.mirorel.fgxxzz.rtfggf

import android.os.Bundle

import com.cs.mappilot.wxsjdh.R
import com.mirorel.fgxxzz.uuuerf.BaseActivity

/**
 * Holds NaviRoutePlanFragment in the container the drive guidance later replaces. The intent extras
 * (currentLocation, city, addrStr) are the fragment's arguments.
 */
class NaviRoutePlanActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_navi_route_plan

    override fun initView(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val fragment = NaviRoutePlanFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.navi_guide_container, fragment).commit()
        }
    }
}
