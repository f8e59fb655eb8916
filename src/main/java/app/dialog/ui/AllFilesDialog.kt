package app.dialog.ui

import android.app.Activity

/**
 * Asks the user to allow all-files access (Android 11+); onConfirm leads to the settings screen.
 */
class AllFilesDialog(activity: Activity, type: Int) : FlowDialog(
    activity, "需要文件访问权限", "保存和读取照片需要\"所有文件访问权限\"，请在接下来的设置页面中开启", "去开启", "取消"
) {

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onOk() {
        listener?.onConfirm()
    }

    interface Listener {
        fun onConfirm()
    }
}
