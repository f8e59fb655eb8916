package common.dialog.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.cs.mappilot.wxsjdh.R

/**
 * The settings confirm dialog: type 0 asks to log out, type 1 to cancel the account, type 2 to revoke the
 * privacy agreement (RevokeAgreementDialog); confirm dismisses, then calls the listener.
 */
open class AccountDialog(context: Context, private val type: Int) : Dialog(context) {
    fun interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    fun setOnConfirm(listener: OnConfirmListener) = setOnConfirmListener(listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.settings_dialog_confirm)
        val (title, message, ok) = TEXTS[type]
        findViewById<TextView>(R.id.settings_confirm_title).text = title
        findViewById<TextView>(R.id.settings_confirm_message).text = message
        val confirm = findViewById<TextView>(R.id.settings_confirm_ok)
        confirm.text = ok
        confirm.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        findViewById<View>(R.id.settings_confirm_cancel).setOnClickListener { dismiss() }
    }

    private companion object {
        /** Title, message and confirm text by type. */
        val TEXTS = listOf(
            listOf("退出登录", "确定要退出登录吗？", "退出登录"),
            listOf("注销账号", "注销后账号数据将被清除且无法恢复，确定要注销吗？", "确定注销"),
            listOf("撤销协议", "撤销同意隐私协议后，应用将退出，下次启动需重新阅读并同意协议。", "确定撤销")
        )
    }
}
