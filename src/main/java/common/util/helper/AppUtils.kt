/*
 * Reads versionName from the package manager for the app's own package, returning "" when it is
 * null.
 */
package common.util.helper

import com.beltelio.vbnnhv.MainApplication

/** The installed app's versionName (manifest), e.g. "1.0.0". */
object AppUtils {
    fun getVersionName(): String {
        val ctx = MainApplication.getContextHolder()
        return ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
    }
}
