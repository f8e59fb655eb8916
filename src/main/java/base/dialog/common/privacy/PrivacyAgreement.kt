/*
 * Shows the first-launch agreement through one shared AgreementDialog. The agreement flag is
 * stored in PrefsStore, and the choice is reported back through AgreementListener.
 */
package base.dialog.common.privacy

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import app.util.core.PrefsStore
import com.cs.mappilot.wxsjdh.R
import common.web.helper.utils.WebUtils

object PrivacyAgreement {

    /**
     * One shared instance, but each show call builds a new Dialog, so calling it twice shows two
     * dialogs.
     */
    val agreementDialog = AgreementDialog()

    interface AgreementListener {
        fun onAgree()
        fun onDisagree()
    }

    /**
     * The privacy agreement shown on first launch: its links open the stored agreement pages; agree
     * sets the "agreementDialogIsClick" flag before the listener hears of it.
     */
    class AgreementDialog {
        fun show(activity: Activity, listener: AgreementListener) {
            val dialog = Dialog(activity)
            dialog.setContentView(R.layout.dialog_agreement)
            // Not cancelable, so back and outside taps do nothing; only agree or disagree closes
            // it.
            dialog.setCancelable(false)
            link(dialog, R.id.agreement_user, "user_app_agreement", "用户协议")
            link(dialog, R.id.agreement_privacy, "privacy_app_agreement", "隐私政策")
            link(dialog, R.id.agreement_sdk_list, "sdk_app_list_agreement", "第三方SDK列表")
            link(dialog, R.id.agreement_collected_list, "detailed_app_list_agreement", "个人信息收集清单")
            dialog.findViewById<TextView>(R.id.agreement_agree).setOnClickListener {
                // The flag is written before dismiss and the listener, so onAgree can already read
                // it as true.
                PrefsStore.put("agreementDialogIsClick", true)
                dialog.dismiss()
                listener.onAgree()
            }
            dialog.findViewById<TextView>(R.id.agreement_disagree).setOnClickListener {
                // Disagreeing stores nothing, so the flag keeps whatever value it had before.
                dialog.dismiss()
                listener.onDisagree()
            }
            dialog.show()
        }

        /**
         * Each link view opens its agreement page by storage key and title, using the dialog's own
         * context.
         */
        private fun link(dialog: Dialog, id: Int, key: String, title: String) =
            dialog.findViewById<TextView>(id).setOnClickListener { WebUtils.openAgreement(dialog.context, key, title) }
    }
}
