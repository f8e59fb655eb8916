/*
 * Asks ConnectivityManager for the active network through the deprecated activeNetworkInfo API; a
 * missing service or no active network yields false.
 */
package common.util.helper

import android.content.Context
import android.net.ConnectivityManager
import com.beltelio.vbnnhv.MainApplication

/** Whether the device has a connected network now. */
object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val cm = MainApplication.getContextHolder().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
