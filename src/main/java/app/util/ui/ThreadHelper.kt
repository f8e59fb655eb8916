/*
 * Runs a block on the main thread: right away when already there, otherwise posted to run later.
 */
package app.util.ui

import android.os.Handler
import android.os.Looper

object ThreadHelper {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
