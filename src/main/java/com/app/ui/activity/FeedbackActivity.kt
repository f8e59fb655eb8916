/*
 * Shows a feedback form where the user picks a category, writes a message and enters an 11-digit
 * mobile number, then submits it through FeedbackViewModel. initViews wires every listener, and
 * all view lookups go through getCachedView, which remembers findViewById results in viewCache.
 * The chosen category lives in feedbackType, which the radio group listener sets and the submit
 * path copies into a FeedbackRequest. observeData listens for the view model's result message,
 * shows it and closes the screen. A dialog, created on first use, lets the user copy a contact
 * string to the clipboard.
 */
package com.app.ui.activity

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import common.util.helper.AppUtils as BuildInfo
import app.permission.ui.PermissionUtils
import app.location.ui.DeviceInfo
import common.util.core.StatusBarHelper
import app.location.ui.StringUtils

import com.client.screen.base.BaseActivity
import com.cs.mappilot.wxsjdh.R
import com.netcore.model.FeedbackRequest
import com.viewmodel.feedback.FeedbackViewModel

import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity : 
    BaseActivity<FeedbackViewModel>() {
    /**
     * Maps a resource id to the view it found. getOrPut treats a stored null as absent, so an id
     * that matches no view is looked up again on every call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    override fun createViewModel(): FeedbackViewModel = getViewModel(
        clazz = FeedbackViewModel::class
    )

    var dialog: Dialog? = null
    /**
     * Category code sent with the request. It starts at 1, the same value as the first radio
     * branch, and changes only in onFeedbackTypeChanged, which maps the four buttons to 1, 2, 3
     * and 99.
     */
    private var feedbackType: Int = 1

    override fun initViews(savedInstanceState: Bundle?) {
        // 初始化状态栏
        StatusBarHelper.setupStatusBar(this, getCachedView(R.id.bzod_ouow_odmru) as ConstraintLayout)
        StatusBarHelper.applyStatusBar(this, true)

        // 初始化图标点击监听
        (getCachedView(R.id.sscnnie_utiaxz_jkhbj) as ImageView).setOnClickListener { view ->
            onCloseClick(view)
        }
        

        (getCachedView(R.id.ferhadb_nnvj_uwvokb) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Runs after every edit and rereads the field's full length. Typing the 200th
            // character shows the limit message, and so does any later edit that leaves 200 or
            // more characters.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // count 参数表示新输入的字符数量
                // 检查当前文本长度是否达到上限
                if ((getCachedView(R.id.ferhadb_nnvj_uwvokb) as EditText).text.length >= 200) {
                    // 这里可以显示Toast或者其他提示
                    PermissionUtils.showMessage("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        (getCachedView(R.id.ajgyr_xlyld) as EditText).addTextChangedListener(object : TextWatcher {
            // All three callbacks are empty, so the phone field is not checked while typing. It is
            // validated only in submitFeedback.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })


        (getCachedView(R.id.gica_dyitpq) as RadioGroup).setOnCheckedChangeListener { group, checkedId ->
            onFeedbackTypeChanged(group, checkedId)
        }
        // 返回
        (getCachedView(R.id.sscnnie_utiaxz_jkhbj) as ImageView).setOnClickListener { onBackClick(it) }
        // 提交
        (getCachedView(R.id.qduhsgk_pzsyrbb) as TextView).setOnClickListener { view ->
            submitFeedback(view)
        }
        // 显示弹窗
        (getCachedView(R.id.bvxw_lqrrntr) as TextView).setOnClickListener { view ->
            onShowDialogClick(view)
        }
    }

    override fun getLayoutId(): Int = R.layout.qbbbl

    override fun observeData() {
        // Observed with the activity as lifecycle owner, so results are delivered only while the
        // screen is active, and the observer is removed when it is destroyed.
        viewModel().getResultMessage()
            .observe(this) { result ->
                onResultMessage(result)
            }
    }

    /**
     * The Dialog object is kept between calls. Its content view and both click listeners are set
     * again each time, so every showing starts from freshly inflated content.
     */
    fun showFeedbackDialog() {
        dialog?.let {

        } ?: run {
            dialog = Dialog(this, R.style.Theme_AppCompat_Light_Dialog)
        }

        dialog!!.setContentView(R.layout.pbdn_cgmjh)

        dialog!!.findViewById<View>(R.id.jmxr_bcbyr).setOnClickListener {
            onDialogDismissClick(it) // 关闭
        }
        dialog!!.findViewById<View>(R.id.achhuuh_brhgb).setOnClickListener {
            copyContactToClipboard(it) // 复制
        }
        // A tap outside the dialog dismisses it, in addition to the dismiss button.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()
    }

    /**
     * Each branch stores a type code and recolours the four buttons so only one uses red_dd3f4a. A
     * checked id that matches no branch leaves both the code and the colours unchanged.
     */
    private fun onFeedbackTypeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.lvqczxnz_hybcr -> {
                feedbackType = 1
                (getCachedView(R.id.lfbnxo_uiptx_sntw) as RadioButton).textColor = resources.getColor(R.color.red_dd3f4a)
                (getCachedView(R.id.alxirws_ayuzx) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
                (getCachedView(R.id.ulan_weho_yyjic) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
                (getCachedView(R.id.nzeth_blsm_lxch) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
            }
            R.id.ggybn_aykhh -> {
                feedbackType = 99
                (getCachedView(R.id.lfbnxo_uiptx_sntw) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
                (getCachedView(R.id.alxirws_ayuzx) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
                (getCachedView(R.id.ulan_weho_yyjic) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
                (getCachedView(R.id.nzeth_blsm_lxch) as RadioButton).textColor = resources.getColor(R.color.red_dd3f4a)
            }
            R.id.drdljbk_ppckf -> {
                feedbackType = 2
                (getCachedView(R.id.lfbnxo_uiptx_sntw) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
                (getCachedView(R.id.alxirws_ayuzx) as RadioButton).textColor = resources.getColor(R.color.red_dd3f4a)
                (getCachedView(R.id.ulan_weho_yyjic) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
                (getCachedView(R.id.nzeth_blsm_lxch) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
            }
            R.id.pbyadkx_xkebq -> {
                feedbackType = 3
                (getCachedView(R.id.lfbnxo_uiptx_sntw) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
                (getCachedView(R.id.alxirws_ayuzx) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
                (getCachedView(R.id.ulan_weho_yyjic) as RadioButton).textColor = resources.getColor(R.color.red_dd3f4a)
                (getCachedView(R.id.nzeth_blsm_lxch) as RadioButton).textColor = resources.getColor(R.color.jsyhsd_dnuiw)
            }
        }
    }

    private fun submitFeedback(view: View) {
        val phoneNum = (getCachedView(R.id.ajgyr_xlyld) as EditText).text.toString()
        // Only an entry of exactly 11 characters that also passes isValidMobile gets past this
        // check. Anything else falls to the else branch and its phone-number message.
        if (phoneNum.length == 11 && PermissionUtils.isValidMobile(phoneNum)) {
            // 检查反馈内容是否为空,去除两端空格后判断
            var content = (getCachedView(R.id.ferhadb_nnvj_uwvokb) as EditText).text.toString()
            // A hand-written trim that keeps the text from the first to the last character above '
            // ' (code 32). Spaces, tabs and newlines at either end are dropped. For example, "  hi
            // \n" gives startIndex 2 and endIndex 3, so the result is "hi".
            val startIndex = content.indexOfFirst { it > ' ' }
            val endIndex = content.indexOfLast { it > ' ' }
            // Both indexes are -1 together, which happens only when the text is empty or all
            // whitespace.
            val isEmpty = startIndex < 0 || endIndex < 0
            content = if (isEmpty) "" else content.substring(startIndex, endIndex + 1)

            // A message that is blank after trimming stops here, so no request is sent.
            if (StringUtils.isEmpty(content)) {
                PermissionUtils.showMessage("反馈内容或者联系人不能为空")
                return
            }
            // 检查电话号码是否为空,去除两端空格后判断
            val phoneNumText = (getCachedView(R.id.ajgyr_xlyld) as EditText).text.toString()
            val phoneStartIndex = phoneNumText.indexOfFirst { it > ' ' }
            val phoneEndIndex = phoneNumText.indexOfLast { it > ' ' }
            val phoneIsEmpty = phoneStartIndex < 0 || phoneEndIndex < 0
            val phoneText = if (phoneIsEmpty) "" else phoneNumText.substring(phoneStartIndex, phoneEndIndex + 1)

            // Rejects the entry if the trimmed number is empty or the raw field text is not 11
            // characters long.
            if (StringUtils.isEmpty(phoneText) || (getCachedView(R.id.ajgyr_xlyld) as EditText).text.toString().length != 11) {
                PermissionUtils.showMessage("反馈内容或者联系人不能为空")
                return
            }
            // Builds the request from fresh reads of both fields, each trimmed the same way as
            // above. Whitespace at either end of the message or the number is never sent.
            val request = FeedbackRequest().apply {
                appSource = "wxsjdh"
                appVersion = BuildInfo.getVersionName()
                deviceId = DeviceInfo.getDeviceId()
                val content = (getCachedView(R.id.ferhadb_nnvj_uwvokb) as EditText).text.toString()
                val startIndex = content.indexOfFirst { it > ' ' }
                val endIndex = content.indexOfLast { it > ' ' }
                val isEmpty = startIndex < 0 || endIndex < 0
                val trimmed = if (isEmpty) "" else content.substring(startIndex, endIndex + 1)
                this.content = trimmed
                val phoneNumText2 = (getCachedView(R.id.ajgyr_xlyld) as EditText).text.toString()
                val phoneStartIndex2 = phoneNumText2.indexOfFirst { it > ' ' }
                val phoneEndIndex2 = phoneNumText2.indexOfLast { it > ' ' }
                val phoneIsEmpty2 = phoneStartIndex2 < 0 || phoneEndIndex2 < 0
                val phoneText2 = if (phoneIsEmpty2) "" else phoneNumText2.substring(phoneStartIndex2, phoneEndIndex2 + 1)
                contactInformation = phoneText2
                // The qualified this is needed because, inside apply, a bare feedbackType would
                // refer to the request's own property.
                feedbackType = this@FeedbackActivity.feedbackType
            }
            // Nothing is handled here. The outcome comes back through getResultMessage, which is
            // observed in observeData.
            viewModel().sendFeedback(request)
        } else {
            PermissionUtils.showMessage("请输入正确的手机号码")
        }
    }

    override fun onViewReady() {
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onShowDialogClick(view: View) {
        showFeedbackDialog()
    }

    private fun onCloseClick(view: View) {
        // 关闭当前页面
        finish()
    }

    private fun onDialogDismissClick(view: View) {
        // 关闭弹窗
        dialog!!.dismiss()
    }

    /**
     * Every result message, whatever it says, is shown and then the screen closes.
     */
    private fun onResultMessage(resultMessage: String) {
        PermissionUtils.showMessage(resultMessage)
        finish()
    }

    private fun copyContactToClipboard(view: View) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Puts a fixed plain-text string on the clipboard under the label "Label", replacing the
        // current primary clip.
        val clip = ClipData.newPlainText("Label", "123456789")
        clipboard.setPrimaryClip(clip)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * findViewById runs only when no non-null view is stored for the id, so repeated casts of the
     * same id reuse one lookup.
     */
    fun getCachedView(viewId: Int): View? = viewCache.getOrPut(viewId) { findViewById(viewId) }
}
