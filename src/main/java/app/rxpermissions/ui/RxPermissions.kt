package app.rxpermissions.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks the system for runtime permissions through the activity's ActivityResultRegistry and hands
 * the answer to the subscriber as one Permission.
 */
class RxPermissions(private val activity: FragmentActivity) {

    fun request(vararg permissions: String): Request = Request(activity, arrayOf(*permissions))

    class Request(private val activity: FragmentActivity, private val permissions: Array<String>) {

        /**
         * Starts the system request; onResult runs once on the main thread with the answer.
         */
        fun subscribe(onResult: (Permission) -> Unit) {
            var launcher: ActivityResultLauncher<Array<String>>? = null
            launcher = activity.activityResultRegistry.register(
                "rx_permissions_" + keys.incrementAndGet(),
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                launcher?.unregister()
                // A cancelled request comes back as an empty map and counts as denied.
                val granted = permissions.all { result[it] == true }
                onResult(Permission(permissions.firstOrNull() ?: "", granted))
            }
            launcher.launch(permissions)
        }
    }

    private companion object {
        val keys = AtomicInteger()
    }
}
