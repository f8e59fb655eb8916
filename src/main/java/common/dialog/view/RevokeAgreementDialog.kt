package common.dialog.view

import android.content.Context

/** Asks to revoke the privacy agreement (AccountDialog's type 2); confirming calls the listener. */
class RevokeAgreementDialog(context: Context) : AccountDialog(context, 2) {
    fun interface OnRevokeListener {
        fun onRevoke()
    }

    interface OnConfirmListener : AccountDialog.OnConfirmListener

    fun setOnRevokeListener(listener: OnRevokeListener) = setOnConfirmListener { listener.onRevoke() }
}
