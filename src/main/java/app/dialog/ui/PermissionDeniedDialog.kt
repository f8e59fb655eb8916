/*
 * A FlowDialog with both buttons shown and a message built from the permission type. Each button
 * dismisses the dialog first; with no listener set, that is all either button does.
 */
package app.dialog.ui

import android.app.Activity

/**
 * The "permission denied" dialog: cancel, or open this app's settings (onConfirm).
 */
class PermissionDeniedDialog(activity: Activity, type: Int) : FlowDialog(
    activity, "权限被拒绝", "您拒绝了${permissionName(type)}权限，相关功能无法使用，可前往设置中开启", "去设置", "取消"
) {

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onOk() {
        listener?.onConfirm()
    }

    override fun onCancel() {
        listener?.cancel()
    }

    interface Listener {
        fun cancel()
        fun onConfirm()
    }
}
