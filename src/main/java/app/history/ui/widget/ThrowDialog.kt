package app.history.ui.widget

import android.app.Activity
import android.widget.EditText
import android.widget.TextView

import com.cs.mappilot.wxsjdh.R

import app.base.dialog.BaseDialog
import app.history.HistoryItem
import app.history.HistoryStore
import app.permission.ui.showToast

/**
 * The throw dialog: one text field for what is thrown. Confirming records the text in HistoryStore
 * and then runs the listener; an empty field only asks for the text.
 */
class ThrowDialog(activity: Activity) : BaseDialog(activity) {

    private var listener: OnConfirmListener? = null

    override fun getLayoutId() = R.layout.dustbin_dialog_throw

    override fun initView() {
        val input = findViewById<EditText>(R.id.dustbin_throw_input)
        findViewById<TextView>(R.id.dustbin_throw_ok).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isEmpty()) {
                showToast("请输入要丢入的内容")
                return@setOnClickListener
            }
            HistoryStore.addItem(HistoryItem(text))
            listener?.process()
            dismiss()
        }
        findViewById<TextView>(R.id.dustbin_throw_cancel).setOnClickListener { dismiss() }
    }

    fun setOnConfirm(listener: OnConfirmListener?) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun process()
    }
}
