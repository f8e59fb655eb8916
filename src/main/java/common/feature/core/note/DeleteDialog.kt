/*
 * Wraps an AlertDialog whose positive button calls the Callback set last, or does nothing if none
 * was set.
 */
package common.feature.core.note

import android.app.Activity
import android.app.AlertDialog

/** The delete confirm dialog of the photo-note list: "删除" calls Callback.delete(). */
class DeleteDialog(activity: Activity, message: String) {
    interface Callback {
        fun delete()
    }

    private var callback: Callback? = null
    /**
     * Built at construction; the button reads callback only when clicked, so setCallback may come
     * after.
     */
    private val dialog = AlertDialog.Builder(activity)
        .setMessage(message)
        .setNegativeButton("取消", null)
        .setPositiveButton("删除") { _, _ -> callback?.delete() }
        .create()

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun show() = dialog.show()
}
