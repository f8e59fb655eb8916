package app.dialog.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import app.base.dialog.BaseDialog
import com.cs.mappilot.wxsjdh.R

/**
 * The common shape of the permission-flow dialogs: a title, a message and up to two buttons.
 * Either button dismisses the dialog first, then reports through onOk / onCancel.
 * A null button text hides that button.
 */
open class FlowDialog(
    context: Context,
    private val title: String,
    private val message: String,
    private val okText: String?,
    private val cancelText: String?
) : BaseDialog(context) {

    override fun getLayoutId() = R.layout.dialog_permission_flow

    override fun initView() {
        setCancelable(false)
        findViewById<TextView>(R.id.perm_flow_title).text = title
        findViewById<TextView>(R.id.perm_flow_message).text = message
        bindButton(findViewById(R.id.perm_flow_ok), okText) { onOk() }
        bindButton(findViewById(R.id.perm_flow_cancel), cancelText) { onCancel() }
    }

    private fun bindButton(button: TextView, text: String?, action: () -> Unit) {
        if (text == null) {
            button.visibility = View.GONE
            return
        }
        button.text = text
        button.setOnClickListener {
            dismiss()
            action()
        }
    }

    open fun onOk() {}

    open fun onCancel() {}

    companion object {
        /** Type 1 asks for storage, every other type for location. */
        fun permissionName(type: Int) = if (type == 1) "存储" else "定位"
    }
}
