/*
 * Shows a confirm dialog with a native ad slot. The delete button calls the registered listener
 * and then dismisses the dialog, while cancel only dismisses it.
 */
package app.history

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.cs.mappilot.wxsjdh.R

import app.permission.ui.PermissionUtils
import app.base.dialog.BaseDialog

class DeleteConfirmDialog(private val context: Context) : BaseDialog(context) {

    private var listener: OnConfirmListener? = null

    // layout resource id
    override fun getLayoutId() = R.layout.dialog_confirm2

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The cast throws ClassCastException unless the dialog was built with an Activity context,
        // which the ad loading call takes.
        val activity = context as Activity
        val adContainer = findViewById<FrameLayout>(R.id.ad_container)
        PermissionUtils.loadNativeAd(activity, adContainer, 1)
        findViewById<TextView>(R.id.f_delete).setOnClickListener {
            // The listener is optional, so with none set, delete just closes the dialog.
            listener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.f_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getFooterView(): Nothing? {
        return null
    }

    override fun getHeaderView(): Nothing? {
        return null
    }

    /**
     * Replaces any earlier listener, and passing null turns the confirm callback off.
     */
    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
