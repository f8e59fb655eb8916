package common.dialog.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.cs.mappilot.wxsjdh.R

/** Asks to revoke the privacy agreement; confirming calls the listener. */
class RevokeAgreementDialog(context: Context) : Dialog(context) {
    interface OnRevokeListener {
        fun onRevoke()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    private var action: (() -> Unit)? = null

    fun setOnRevokeListener(listener: OnRevokeListener) {
        action = listener::onRevoke
    }

    fun setOnConfirm(listener: OnConfirmListener) {
        action = listener::onConfirm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.settings_dialog_confirm)
        findViewById<TextView>(R.id.settings_confirm_title).text = "撤销协议"
        findViewById<TextView>(R.id.settings_confirm_message).text =
            "撤销同意隐私协议后，应用将退出，下次启动需重新阅读并同意协议。"
        val confirm = findViewById<TextView>(R.id.settings_confirm_ok)
        confirm.text = "确定撤销"
        confirm.setOnClickListener {
            dismiss()
            action?.invoke()
        }
        findViewById<View>(R.id.settings_confirm_cancel).setOnClickListener { dismiss() }
    }
}
