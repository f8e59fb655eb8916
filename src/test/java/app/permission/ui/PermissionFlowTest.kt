/*
 * Drives the permission and ad helpers on a bare FragmentActivity under Robolectric. answer()
 * plays the system's reply to the last request, and click() presses a button on the latest dialog.
 * Each test watches the called counter: it moves once per granted or finished flow, and it stays
 * put while a dialog or settings screen is pending.
 */
package app.permission.ui

import android.Manifest
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dialog.ui.AdDialog
import app.dialog.ui.AllFilesDialog
import app.dialog.ui.PermissionDialog
import app.dialog.ui.PermissionDeniedDialog
import com.androidx.kernel.KernelTool
import com.cs.mappilot.wxsjdh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

@RunWith(AppTestRunner::class)
class PermissionFlowTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var called = 0

    /**
     * Resets the ad switch, so a test that turned ads on leaves the next one with them off.
     */
    @After
    fun adsOff() = KernelTool.setShowForTest(false)

    /** The system's answer to the last request, as the user gave it. */
    private fun answer(result: Int) {
        val req = shadowOf(activity).lastRequestedPermission
        // Granting in the shadow application first makes later permission checks see the grant
        // too, which the follow-up request in grantedRunsCallbackThenAsksNoMore depends on.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(activity.application).grantPermissions(*req.requestedPermissions)
        // Every requested permission gets the same result, e.g. two permissions give an array of
        // two copies of result.
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size) { result })
        // Runs anything the result handler posted to the main looper before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun grantedRunsCallbackThenAsksNoMore() {
        activity.requestPermissions(locationPermissions, 2) { called++ }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PermissionDialog && dialog.isShowing && called == 0)
        answer(PackageManager.PERMISSION_GRANTED)
        assertTrue(called == 1 && !dialog.isShowing)
        activity.requestPermissions(locationPermissions, 2) { called++ }
        assertEquals(2, called)
        // No new dialog was shown: the latest is still the one from the first request.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun deniedOffersAppSettings() {
        activity.requestPermissions(locationPermissions, 2) { called++ }
        answer(PackageManager.PERMISSION_DENIED)
        assertTrue(ShadowDialog.getLatestDialog() is PermissionDeniedDialog)
        click(R.id.perm_flow_ok)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:" + activity.packageName, intent.dataString)
        assertEquals(0, called)
    }

    @Test
    fun storageOnAndroid11AsksForAllFilesAccess() {
        ShadowEnvironment.addExternalDir("sdcard")
        // The all-files app-op left at its default: the MANAGE_EXTERNAL_STORAGE permission decides.
        activity.getSystemService(AppOpsManager::class.java).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            activity.applicationInfo.uid, activity.packageName, AppOpsManager.MODE_DEFAULT)
        activity.requestPermissions(storagePermissions, 1) { called++ }
        assertTrue(ShadowDialog.getLatestDialog() is AllFilesDialog)
        click(R.id.perm_flow_ok)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, started.intent.action)
        assertEquals(1111, started.requestCode)
        assertEquals(0, called)
        shadowOf(activity.application).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        activity.requestPermissions(storagePermissions, 1) { called++ }
        // Once the permission is held, the request runs the callback directly with no dialog.
        assertEquals(1, called)
    }

    @Test
    fun adDialogWatchPlaysAdAndCloseRunsCallback() {
        // With ads off, the callback runs at once and no dialog shows.
        activity.showRewardVideoAd { called++ }
        assertEquals(1, called)
        KernelTool.setShowForTest(true)
        activity.showRewardVideoAd { called++ }
        assertTrue(ShadowDialog.getLatestDialog() is AdDialog)
        click(R.id.perm_flow_ok)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, called)
        activity.showFullVideoAd { called++ }
        // The full-video helper holds the callback until its dialog's cancel button is pressed.
        assertEquals(2, called)
        click(R.id.perm_flow_cancel)
        assertEquals(3, called)
    }
}
