/*
 * Confirmation dialog built on BaseDialogFragment that inflates the layout returned by
 * getLayoutId. When it starts, it sizes its window and fills a frame by calling loadNativeAd. It
 * wires a close icon and two text buttons, and each of these dismisses the dialog. Confirm and
 * cancel clicks go to an optional ActionListener set through setActionListener, and if none is set
 * the dialog just closes.
 */
package com.app.dialog

import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.cs.mappilot.wxsjdh.R

import app.permission.ui.PermissionUtils.loadNativeAd
import app.utils.common.dp

class ConfirmDialogFragment : BaseDialogFragment() {

    private var listener: ActionListener? = null

    override fun getLayoutId(): Int {

        return R.layout.fragment_dialog_confirm
    }

    /**
     * This runs on every start, once the dialog and its window exist, so the attributes can be
     * changed here: the height wraps the content and the width is fixed in dp.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = this@ConfirmDialogFragment.dialog
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                val params: WindowManager.LayoutParams? = window.attributes
                if (params != null) {

                    params.height = WindowManager.LayoutParams.WRAP_CONTENT
                    params.width = 285f.dp
                    params.width = 300f.dp
                    // Assigning the attributes back to the window is what applies the changed
                    // params.
                    this@ConfirmDialogFragment.dialog?.window?.attributes = params
                }
            }
        }
        loadNativeAd(requireActivity(),requireView().findViewById<FrameLayout>(R.id.wtqqv_eeritf_ybqqk),1)
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ImageView>(R.id.gotku_wvkgqk).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onCancel()
        }
        // Confirm notifies the listener before dismissing, while both cancel paths dismiss first.
        requireView().findViewById<TextView>(R.id.dhbnk_nfhhdpw_godktgw).setOnClickListener {
            listener?.onConfirm()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.shmix_vgtzwqj_fzvymwb).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onCancel()
        }
    }

    fun setActionListener(listener: ActionListener?) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ActionListener {
        fun onConfirm()
        fun onCancel()
    }
}
