/*
 * Drives the LocationHelper singleton through Robolectric's LocationManager and Geocoder shadows.
 * feedFix sets the geocoder's answer, simulates a GPS fix at a set point and idles so the result
 * reaches the home tab. setUp grants location permissions and initialises the helper again, so its
 * client belongs to this test's application. The internal top-level helpers at the end can also be
 * used by other tests in the same package module.
 */
package com.mirorel.fgxxzz.rtfggf

import android.app.Application
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.app.ui.activity.AboutActivity
import com.baidu.location.BDLocation
import com.cs.mappilot.wxsjdh.R
import com.mirorel.fgxxzz.MainActivity
import app.location.LocationHelper
import app.permission.ui.locationPermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** Home tab: the located address, the failure text, and the two buttons; LocationHelper's code rules. */
@RunWith(AppTestRunner::class)
class NaviHomeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(*locationPermissions)
        LocationHelper.locationHelper.init() // the client on this test's application
    }

    @Test
    fun locatedAddressShownAndButtonsOpenScreens() {
        val activity = launchHome()
        // The address line from the geocoder is the text shown.
        feedFix(address("北京市", "100006", "北京市东城区东长安街天安门广场"))
        assertEquals("北京市东城区东长安街天安门广场", activity.text(R.id.tv_diary_address))

        activity.click(R.id.tv_diary_route)
        val route = shadowOf(activity).nextStartedActivity
        assertEquals(NaviRoutePlanActivity::class.java.name, route.component!!.className)
        // The route intent carries the locality as "city" and the simulated latitude in
        // currentLocation.
        assertEquals("北京市", route.getStringExtra("city"))
        assertEquals(39.903182, route.getParcelableExtra<BDLocation>("currentLocation")!!.latitude, 1e-9)

        activity.click(R.id.tv_diary_settings)
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedLocationShowsFailureText() {
        val lm = app.getSystemService(LocationManager::class.java)
        // With both providers off, no fix arrives, so the state is 0 and the failure text shows.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val activity = launchHome()
        idle()
        assertEquals(0, LocationHelper.locationHelper.state.state)
        assertEquals("定位失败，点击重试", activity.text(R.id.tv_diary_address))
    }

    @Test
    fun refusedPermissionShowsFailureTextAndTapAsksAgain() {
        shadowOf(app).denyPermissions(*locationPermissions)
        val activity = launchHome()
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered as denied, and the permission dialog that follows
        // is cancelled.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.perm_flow_cancel).performClick()
        assertEquals("定位失败，点击重试", activity.text(R.id.tv_diary_address))

        // Tapping the address starts locating again: the text changes and a new permission request
        // replaces the old one.
        activity.click(R.id.tv_diary_address)
        assertEquals("正在定位…", activity.text(R.id.tv_diary_address))
        assertTrue(shadowOf(activity).lastRequestedPermission !== request)
    }

    @Test
    fun hongKongAndMacauGetTheirCodesAndNoCodeIsNotLocated() {
        val helper = LocationHelper.locationHelper
        // startLocating comes before each fix so that every fix is taken as a fresh attempt.
        helper.startLocating()
        // Hong Kong addresses come without a postal code: the region code stands in
        feedFix(address("香港特别行政区", null, "香港特别行政区沙田区沙田正街", "HK"))
        // State 1 means located; the region code HK gives 810000 although the postal code is null.
        assertEquals(1, helper.state.state)
        assertEquals("810000", helper.state.code)
        assertEquals("香港特别行政区沙田区沙田正街", helper.state.addrStr)

        helper.startLocating()
        // The postal code here is 999078, yet the stored code is 820000.
        feedFix(address("澳门特别行政区", "999078", "澳门大三巴"))
        assertEquals("820000", helper.state.code)

        helper.startLocating()
        // With neither a postal code nor a region, the fix counts as not located (state 0).
        feedFix(address("北京市", null, "北京市东城区"))
        assertEquals(0, helper.state.state)
    }

    /** The app's main screen opens on the home tab. */
    private fun launchHome() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The region is optional and left null unless a test passes one.
     */
    private fun address(city: String, code: String?, line: String, region: String? = null) = Address(Locale.CHINA).apply {
        locality = city
        postalCode = code
        countryCode = region
        setAddressLine(0, line)
    }

    private fun feedFix(address: Address) {
        // The geocoder and location manager of the helper's own client are shadowed, so the fix
        // reaches that client.
        val client = LocationHelper.locationHelper.locationClient
        shadowOf(client.geocoder).setFromLocation(listOf(address))
        shadowOf(client.locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.903182
            longitude = 116.397755
            accuracy = 10f
            time = System.currentTimeMillis()
        })
        idle()
    }
}

/**
 * Runs the main looper tasks that are due now.
 */
internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

internal fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Clicks past ClickBinder's 500 ms debounce (wall-clock time). */
internal fun FragmentActivity.click(id: Int) = findViewById<View>(id).clickLater()

/**
 * Sleeps, clicks, then idles so the click's work has run before the caller checks anything.
 */
internal fun View.clickLater() {
    Thread.sleep(510)
    performClick()
    idle()
}
