/*
 * The dialog fills its fields from the item when one is given, and saving branches on the same
 * check. A new entry is handed to CookBookRepository.add, which assigns its id. An edit is written
 * back with update.
 */
package app.feature.ui.dialog

import android.app.Activity
import android.widget.EditText
import android.widget.TextView

import com.cs.mappilot.wxsjdh.R

import app.base.dialog.BaseDialog
import app.permission.ui.showToast

/**
 * Adds a cookbook entry (no item) or edits the given one. Saving needs a dish name; the listener
 * runs after the entry is stored.
 */
class CookDialog(activity: Activity, private val item: Recipe? = null) : BaseDialog(activity) {

    private var listener: OnConfirmListener? = null

    override fun getLayoutId() = R.layout.cookbook_dialog_edit

    override fun initView() {
        val name = findViewById<EditText>(R.id.cookbook_dialog_name)
        val method = findViewById<EditText>(R.id.cookbook_dialog_method)
        // Whether item is null decides both the title and, on save, whether to add or update.
        findViewById<TextView>(R.id.cookbook_dialog_title).text = if (item == null) "添加菜谱" else "编辑菜谱"
        if (item != null) {
            name.setText(item.name)
            method.setText(item.method)
        }
        findViewById<TextView>(R.id.cookbook_dialog_save).setOnClickListener {
            // Names are trimmed before the empty check, so a name made only of spaces is refused.
            val dish = name.text.toString().trim()
            if (dish.isEmpty()) {
                showToast("请输入菜名")
                return@setOnClickListener
            }
            if (item == null) {
                CookBookRepository.add(Recipe(name = dish, method = method.text.toString().trim()))
            } else {
                // The passed item is changed in place before update, so the caller's object holds
                // the new text even if no stored entry has its id.
                item.name = dish
                item.method = method.text.toString().trim()
                CookBookRepository.update(item)
            }
            // The listener runs after storing and before dismiss; cancel stores nothing and skips
            // it.
            listener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.cookbook_dialog_cancel).setOnClickListener { dismiss() }
    }

    fun setOnConfirm(listener: OnConfirmListener?) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
