/*
 * Gates actions behind runtime permissions and ads, and adds toast, keyboard and input helpers.
 * requestPermissions checks current grants through hasAllPermissions. If some are missing, it
 * shows a PermissionDialog while RxPermissions asks the system, and hands each result to
 * showPermissionDialog. That function either runs the callback or offers a denied dialog that
 * leads to the app settings. The ad helpers show an AdDialog only when
 * KernelTool.isKernelAppShow() is true and otherwise run the callback at once. The PermissionUtils
 * object forwards to these top-level functions.
 */
package app.permission.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.androidx.kernel.KernelTool
import com.beltelio.vbnnhv.MainApplication
import com.javax.core.base.CoreResource

import java.util.regex.Pattern

import app.dialog.ui.AdDialog
import app.dialog.ui.AllFilesDialog
import app.dialog.ui.PermissionDialog
import app.dialog.ui.PermissionDeniedDialog
import app.util.ui.ThreadHelper
import app.privacy.core.PrivacyState
import app.rxpermissions.ui.RxPermissions
import app.rxpermissions.ui.Permission

/**
 * The request code passed when opening the all-files access settings screen, so an
 * onActivityResult handler can recognise that return.
 */
val requestCode = 1111

@SuppressLint("CheckResult")
fun FragmentActivity.requestPermissions(permissions: Array<String>, type: Int, denied: (() -> Unit)? = null, callback: (() -> Unit)?) {
    // On Android 11+ type 1 is handled through all-files access instead of runtime permissions
    if (type == 1 && Build.VERSION.SDK_INT >= 30) {
        // On this path the callback runs only when access is already granted; confirming the
        // dialog just opens the settings screen.
        if (!Environment.isExternalStorageManager()) {
            val dialog = AllFilesDialog(this, type)
            dialog.setListener(object : AllFilesDialog.Listener {

                override fun onConfirm() {
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    this@requestPermissions.startActivityForResult(intent, requestCode)
                }
            })
            dialog.show()
        } else {
            callback?.invoke()
        }
        return
    }
    // With every permission already granted, no dialog appears. An empty array also counts as
    // granted.
    if (hasAllPermissions(*permissions)) {
        callback?.invoke()
    } else {
        val dialog = PermissionDialog(this, type)
        // This dialog stays up behind the system prompt and is dismissed only in
        // showPermissionDialog.
        dialog.show()
        RxPermissions(this)
            .request(*permissions)
            .subscribe { permission ->
                showPermissionDialog(dialog, callback, this, type, permission, denied)
            }
    }
}

/**
 * Every branch eventually dismisses the waiting PermissionDialog. On a grant that happens at once;
 * on a denial it happens only after the user answers the denied dialog.
 */
private fun showPermissionDialog(
    dialog: PermissionDialog,
    callback: (() -> Unit)?,
    activity: FragmentActivity,
    type: Int,
    permission: Permission,
    denied: (() -> Unit)?
) {
    // On denial the callback never runs; the user can only cancel or open the app settings, and
    // either tells the caller through denied.
    if (permission.granted) {
        dialog.dismiss()
        callback?.invoke()
    } else {
        // The denied dialog is shown on top of the still-open PermissionDialog.
        val deniedDialog = PermissionDeniedDialog(activity, type)
        deniedDialog.show()
        deniedDialog.setListener(object :
            PermissionDeniedDialog.Listener {

            override fun cancel() {
                dialog.dismiss()
                denied?.invoke()
            }

            override fun onConfirm() {
                dialog.dismiss()
                denied?.invoke()
                // The denied callback has already run before the app's own details settings page
                // is opened.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }
        })
    }
}

/**
 * Below API 23, permissions are granted at install time, so this is always true there. It checks
 * against the application context.
 */
private fun hasPermission(permission: String) = Build.VERSION.SDK_INT < 23 || (ContextCompat.checkSelfPermission(
    MainApplication.getContextHolder(), permission) == PackageManager.PERMISSION_GRANTED)

/**
 * Stops at the first missing permission. For example, (granted, missing, granted) returns false
 * after two checks, and no arguments returns true.
 */
fun hasAllPermissions(vararg permissions: String): Boolean {
    permissions.forEach {
        if (!hasPermission(it)) {
            return false
        }
    }
    return true
}

/**
 * The receiver is not used; the callback just runs if it is non-null.
 */
fun Activity.proceedWithCallback(callback: (() -> Unit)?) {
    callback?.invoke()
}

fun Activity.showRewardVideoAd(callback: (() -> Unit)?) {
    if (KernelTool.isKernelAppShow()) {
        val dialog = AdDialog(this)
        dialog.setListener(object : AdDialog.Listener {

            override fun onClick() {
                // The callback runs from the reward listener when the video closes, not when
                // loading succeeds.
                CoreResource.loadV(this@showRewardVideoAd, KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_REWARDVIDEO)), RewardVideoCloseListener(callback))
            }

            // Closing the dialog without watching still lets the caller continue.
            override fun onClose() {
                callback?.invoke()
            }
        })
        dialog.show()
    } else {
        callback?.invoke()
    }
}

/**
 * Same flow as showRewardVideoAd, but it uses the full-video position and FullVideoCloseListener.
 */
fun Activity.showFullVideoAd(callback: (() -> Unit)?) {
    if (KernelTool.isKernelAppShow()) {
        val dialog = AdDialog(this)
        dialog.setListener(object : AdDialog.Listener {

            override fun onClick() {
                CoreResource.loadV(this@showFullVideoAd, KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_FULLVIDEO)), FullVideoCloseListener(callback))
            }

            override fun onClose() {
                callback?.invoke()
            }
        })
        dialog.show()
    } else {
        callback?.invoke()
    }
}

/**
 * Does nothing when the flag is off; type is passed straight to CoreResource.loadN.
 */
fun Activity.loadNativeAd(layout: ViewGroup, type: Int = 0) {
    if (KernelTool.isKernelAppShow()) {
        CoreResource.loadN(this@loadNativeAd, KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_NATIVE)), layout, type)
    }
}

/**
 * Both the code and the exact message must match. For example, (501, "") and (200, "请先登录") both
 * return false.
 */
fun isLoginRequiredResponse(code: Int, msg: String): Boolean {
    return code == 501 && msg.isNotEmpty() && msg == "请先登录"
}

/**
 * Uses the application context, so no Activity is needed; from background threads use
 * showToastOnMain.
 */
fun showToast(msg: String) = Toast.makeText(MainApplication.getContextHolder(), msg, Toast.LENGTH_LONG).show()

fun showToastOnMain(msg: String) {
    ThreadHelper.runOnUiThread {
        showToast(msg)
    }
}

/**
 * Focus is requested first because the input method shows the keyboard for the focused view.
 */
fun View.showKeyboard() {
    this.requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Any view attached to the window works, since only its window token is used.
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

fun isValidMobile(mobile: String): Boolean {
    return try {
        // Eleven digits, starting with 1 and then a digit from 3 to 9. For example, "13800138000"
        // matches, while "12800138000" and "+8613800138000" do not.
        val p = Pattern.compile("^1[3-9]\\d{9}$")
        val m = p.matcher(mobile)
        m.matches()
    } catch (e: Exception) {
        false
    }
}

private fun <T : View> invokeClickBlock(block: (T) -> Unit, v: T) {
    block(v)
}

fun <T : View> T.setClickAction(block: (T) -> Unit) {
    // The listener receives the same view it was set on, so the cast to T matches the receiver.
    setOnClickListener { invokeClickBlock(block, it as T) }
}

/**
 * When these are passed with type 1 on API 30 or later, requestPermissions ignores them and checks
 * all-files access instead.
 */
val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
)
val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
)

/**
 * The helpers above in static form, for callers that name the file's functions through an object.
 */
object PermissionUtils {
    fun loadNativeAd(activity: Activity, layout: ViewGroup, type: Int = 0) = activity.loadNativeAd(layout, type)
    fun showFullVideoAd(activity: Activity, callback: (() -> Unit)?) = activity.showFullVideoAd(callback)
    fun showRewardVideoAd(activity: Activity, callback: (() -> Unit)?) = activity.showRewardVideoAd(callback)
    fun proceedWithCallback(activity: Activity, callback: (() -> Unit)?) = activity.proceedWithCallback(callback)
    fun showKeyboard(view: View) = view.showKeyboard()
    fun hideKeyboard(view: View) = view.hideKeyboard()
    fun isValidMobile(mobile: String) = app.permission.ui.isValidMobile(mobile)
    // Writes the agreed flag through PrivacyState.putBoolean.
    fun setGranted(agreed: Boolean) = PrivacyState.putBoolean(agreed)
    fun showToast(msg: String) = app.permission.ui.showToast(msg)
    fun showToastOnMain(msg: String) = app.permission.ui.showToastOnMain(msg)
    // Like show below, an alias that shows a long toast.
    fun showMessage(msg: String) = showToast(msg)
    fun show(msg: String) = showToast(msg)
    fun isLoginRequiredResponse(code: Int, msg: String) = app.permission.ui.isLoginRequiredResponse(code, msg)
}
