package app.dialog.ui

import android.app.Activity

/**
 * Offers a video ad before a feature: watch (onClick) or close (onClose).
 */
class AdDialog(activity: Activity) : FlowDialog(activity, "观看视频", "观看一段短视频后即可继续使用该功能", "立即观看", "关闭") {

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onOk() {
        listener?.onClick()
    }

    override fun onCancel() {
        listener?.onClose()
    }

    interface Listener {
        fun onClick()
        fun onClose()
    }
}
