package common.dialog.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.cs.mappilot.wxsjdh.R

/** Account dialog: type 0 asks to log out, type 1 to cancel the account; confirm calls the listener. */
class AccountDialog(context: Context, private val type: Int) : Dialog(context) {
    interface OnConfirmListener {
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
        val cancelAccount = type == 1
        findViewById<TextView>(R.id.settings_confirm_title).text = if (cancelAccount) "注销账号" else "退出登录"
        findViewById<TextView>(R.id.settings_confirm_message).text =
            if (cancelAccount) "注销后账号数据将被清除且无法恢复，确定要注销吗？" else "确定要退出登录吗？"
        val confirm = findViewById<TextView>(R.id.settings_confirm_ok)
        confirm.text = if (cancelAccount) "确定注销" else "退出登录"
        confirm.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        findViewById<View>(R.id.settings_confirm_cancel).setOnClickListener { dismiss() }
    }
}
