// Stand-in for the ad SDK's loader. With ads switched off (KernelTool.isKernelAppShow()) the app
// never calls the loaders; when a test switches them on, an "ad" is a labelled view or an
// immediate success followed by the close, as a finished ad would report.
package com.javax.core.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.androidx.kernel.entr.KernelLuckModel
import com.javax.core.listener.InitResult
import com.javax.core.listener.LuckListener

object CoreResource {
    @JvmStatic
    fun init(context: Context, result: InitResult) = result.success()

    /** Reward or full-screen video: plays at once and closes. */
    @JvmStatic
    fun loadV(activity: Activity, model: KernelLuckModel?, listener: LuckListener) {
        listener.onSuccess()
        listener.onClose()
    }

    /** Native or banner ad: a labelled view in the container. */
    @JvmStatic
    fun loadN(activity: Activity, model: KernelLuckModel?, container: ViewGroup, type: Int) {
        container.removeAllViews()
        container.addView(TextView(activity).apply { text = "广告" })
    }

    /** Splash ad: shown in the container, then closed. */
    @JvmStatic
    fun loadS(activity: Activity, model: KernelLuckModel?, container: FrameLayout, listener: LuckListener) {
        loadN(activity, model, container, 0)
        listener.onSuccess()
        listener.onClose()
    }
}
