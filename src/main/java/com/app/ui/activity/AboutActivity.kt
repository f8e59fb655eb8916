/*
 * Builds the About screen: it restores and saves the push toggle, shows the installed version
 * name, and wires each row to a web page, another activity, an update check or an account dialog.
 * The update check runs in a Main-dispatcher coroutine kept in versionJob, which onDestroy
 * cancels. The account cancellation and agreement revocation flows share one main-thread Handler
 * and one exitRunnable. After a confirmation they post that runnable with a 3000 ms delay, and
 * exitApp then clears the handler before closing the app.
 */
package com.app.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.app.ui.base.BaseActivity
import com.cs.mappilot.wxsjdh.R
import com.data.bean.ConfigRequest
import com.data.bean.VersionInfo
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

import app.processor.core.AppManager
import common.dialog.view.AccountDialog
import common.dialog.view.RevokeAgreementDialog
import common.dialog.view.UpdateDialog
import app.permission.ui.isLoginRequiredResponse as handleErrorCode
import app.permission.ui.loadNativeAd as loadBannerAd
import app.permission.ui.showToast
import common.network.core.ApiClient as ApiFactory
import app.permission.ui.PermissionUtils
import common.util.helper.AppUtils
import app.util.core.ChannelHelper as ChannelUtils
import common.util.core.ClickBinder as ClickUtils
import common.util.helper.NetworkUtils
import app.util.core.PrefsStore
import common.util.core.StatusBarHelper as StatusBarUtils
import common.util.helper.VersionUtils
import common.web.helper.utils.WebUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.startActivity

class AboutActivity : BaseActivity() {
    /**
     * Created on first use and then reused. Its confirm listener is set again before every show,
     * so each confirmation goes to the current callback.
     */
    private  var logoutDialog: AccountDialog? = null
        private var updateDialog: UpdateDialog? = null
    private  var cancelDialog: AccountDialog? = null
        private var job: Job? = null
    private var agreementDialog: RevokeAgreementDialog? = null
        private var versionJob: Job? = null
        /**
         * A single Runnable instance, so both the cancellation and revocation flows post the same
         * object, and exitApp's handler cleanup drops whichever extra post is still pending.
         */
        private val exitRunnable = Runnable { exitApp() }
        /**
         * Bound to the main looper, so the delayed exit always runs on the UI thread even though
         * it is posted from dialog callbacks.
         */
        private val handler = Handler(Looper.getMainLooper())
        override fun getLayoutId(): Int {
            return R.layout.activity_about
        }
    
        /**
         * Sets up the title bar inset, light status bar icons, the back button and the
         * filing-record link. initData attaches the remaining listeners.
         */
        override fun initView(savedInstanceState: Bundle?) {
            PrefsStore.put("isFirst1", true)
            val titleBar = findViewById<ConstraintLayout>(R.id.bzod_ouow_odmru)
            // Adjusts the title bar for the status bar height before the status bar font color is
            // set to light.
            StatusBarUtils.fitTitleBar(this, titleBar)
            StatusBarUtils.setStatusBarDarkFont(this, false)
            val backButton = findViewById<ImageView>(R.id.sscnnie_utiaxz_jkhbj)
            ClickUtils.setOnEventClickListener(backButton, object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    finish()
                }
            })
            ClickUtils.setOnEventClickListener(findViewById<TextView>(R.id.vchf_drznr_xklojsu), object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    // Opens the filing-record query page in the in-app web view, with "备案" as the
                    // page title.
                    WebUtils.openUrl(this@AboutActivity, "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
                }
            })
        }
    
        /**
         * Second step of account cancellation, reached only from the confirm callback of
         * logoutDialog. Confirming here shows a toast and schedules the app exit 3000 ms later,
         * which matches the "3s" in the message.
         */
        fun showCancelDialog() {
            if (cancelDialog == null) {
                cancelDialog = AccountDialog(this, 1)
            }
            cancelDialog!!.setOnConfirmListener(object : AccountDialog.OnConfirmListener {
                override fun onConfirm() {
                    Toast.makeText(this@AboutActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                    handler.postDelayed(exitRunnable, 3000)
                }
            })
            cancelDialog!!.show()
        }
    
        public override fun initData() {
            val bannerViewContainer = findViewById<FrameLayout>(R.id.nnaunj_nyvb_mvbhjij)
            loadBannerAd(bannerViewContainer)
            val pushSwitch = findViewById<CheckBox>(R.id.wxmtvc_cvvcp_yxur)
            val isPush =
                PrefsStore.getInstance().get("isPush", false)
            // The stored value defaults to false.
            pushSwitch.isChecked=isPush
            // The listener is registered after isChecked is restored, so restoring the saved value
            // does not write it back. Every later toggle stores the new state under "isPush".
            findViewById<CheckBox>(R.id.wxmtvc_cvvcp_yxur).onCheckedChange { buttonView, isChecked -> PrefsStore.getInstance().put(
                "isPush", isChecked) }
            // Flags 0 fetch only the basic package info. A versionName of "2.1.0" is shown as
            // "V2.1.0".
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            findViewById<TextView>(R.id.kaidh_hjkut_obegjcl).text =
                "V" + packageInfo.versionName
            ClickUtils.setOnEventClickListener(findViewById<ConstraintLayout>(R.id.wiay_pcckllv_czqlqc), object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    // Logs an analytics event before the update request is built.
                    MobclickAgent.onEvent(this@AboutActivity, "jcgx")
                    // The request asks the config service for the "version_message_info" key,
                    // scoped to this app source and the channel reported by ChannelUtils.
                    val bean = ConfigRequest()
                    bean.appSource = "wxsjdh"
                    bean.channelName = ChannelUtils.getChannel(this@AboutActivity)
                    bean.configKey = "version_message_info"
                    // When no network is available, no coroutine is started and only the failure
                    // toast is shown.
                    if (NetworkUtils.isNetworkAvailable()) {
                        // Runs on Dispatchers.Main, so the dialog and toasts below are created on
                        // the UI thread. The scope is not tied to the activity, which is why
                        // onDestroy cancels versionJob.
                        versionJob = CoroutineScope(Dispatchers.Main).launch {
                            try {
                                val response = ApiFactory(1).create().getVersion(bean)
                                // Only code 200 with non-null data and a non-empty configValue
                                // goes down the update path. Every other response falls through to
                                // handleErrorCode below.
                                if (response.code == 200 && response.data != null) {
                                    val configValue = response.data!!.configValue
                                    if (!configValue.isNullOrEmpty()) {
                                        val data = response.data!!
                                        // configValue holds a JSON string that Gson maps onto
                                        // VersionInfo.
                                        val versionInfo = Gson().fromJson(
                                            data.configValue,
                                            VersionInfo::class.java
                                        )
                                        // A status other than 1 is reported as "already the latest
                                        // version" without comparing versions.
                                        if (data.status == 1) {
                                            if (versionInfo != null && versionInfo.versionId != null) {
                                                val localVersion = AppUtils.getVersionName()
                                                val latestVersion = versionInfo.versionId!!
                                                // VersionUtils decides whether the remote versionId
                                                // warrants an update over the local version name.
                                                if (VersionUtils.needUpdate(
                                                        localVersion,
                                                        latestVersion
                                                    )
                                                ) {
                                                    //更新，显示更新对话框
                                                    updateDialog = UpdateDialog(
                                                        this@AboutActivity,
                                                        versionInfo.versionId!!,
                                                        versionInfo.versionBody!!,
                                                        versionInfo.downloadUrl!!,
                                                        versionInfo.mustUpdate!!
                                                    )
                                                    // Any of the four VersionInfo fields that is null
                                                    // makes a !! above throw, and the catch block then
                                                    // shows the network failure toast instead of this
                                                    // dialog.
                                                    updateDialog!!.show()
                                                } else {
                                                    showToast(
                                                        "您已是最新版本"
                                                    )
                                                }
                                            }
                                        } else {
                                            showToast(
                                                "您已是最新版本"
                                            )
                                        }
                                        // Leaving here keeps the fallback handling below from
                                        // showing a second toast for a response that was already
                                        // handled.
                                        return@launch
                                    }
                                }
                                // codes not handled here fall back to the "latest version" hint
                                if (!handleErrorCode(
                                        response.code,
                                        response.message
                                    )
                                ) {
                                    showToast(
                                        "您已是最新版本"
                                    )
                                }
                            } catch (e: Exception) {
                                // Any exception thrown inside the coroutine lands here, including
                                // request, parsing and null-field errors, and produces the same
                                // network failure message.
                                showToast(
                                    "网络连接失败"
                                )
                            }
                        }
                    } else {
                        showToast(
                            "网络连接失败"
                        )
                    }
                }
            })
            ClickUtils.setOnEventClickListener(findViewById<ConstraintLayout>(R.id.qziwxdx_lsebrtw_nxkfkf), object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    // Feedback and Help each log their own analytics event and then start the
                    // matching activity.
                    MobclickAgent.onEvent(this@AboutActivity,"feedback")
                    startActivity<FeedbackActivity>()
                }
            })
            ClickUtils.setOnEventClickListener(findViewById<ConstraintLayout>(R.id.avwrgtl_wtooa_fjohkxp), object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(this@AboutActivity,"help")
                    startActivity<HelpActivity>()
                }
            })
            ClickUtils.setOnEventClickListener(findViewById<ConstraintLayout>(R.id.orifgk_kqwmfdp), object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(this@AboutActivity,"user_agreement")
                    // The agreement key selects the document to load, and the text argument
                    // becomes the page title.
                    WebUtils.openAgreement(this@AboutActivity, "user_app_agreement", "用户协议", 0)
                }
            })
            ClickUtils.setOnEventClickListener(findViewById<ConstraintLayout>(R.id.znkcnn_ihia), object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(this@AboutActivity,"privacy")
                    WebUtils.openAgreement(this@AboutActivity, "privacy_app_agreement", "隐私协议", 0)
                }
            })
            ClickUtils.setOnEventClickListener(findViewById<RelativeLayout>(R.id.elrnbas_rxnccs_apfn), object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    // The SDK list and personal-information list rows log no analytics event and
                    // use the openAgreement call without the trailing numeric argument.
                    WebUtils.openAgreement(this@AboutActivity,"sdk_app_list_agreement","第三方SDK列表")
                }
            })
            ClickUtils.setOnEventClickListener(findViewById<RelativeLayout>(R.id.ehdjc_owka), object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    WebUtils.openAgreement(this@AboutActivity,"detailed_app_list_agreement","收集个人信息明示清单")
                }
            })
            ClickUtils.setOnEventClickListener(findViewById<RelativeLayout>(R.id.zckwosc_ncfhnx), object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(this@AboutActivity,"cxxy")
                    // Created once and reused. The revoke listener below is attached again before
                    // every show.
                    if (agreementDialog==null){
                        agreementDialog=RevokeAgreementDialog(this@AboutActivity)
                    }
                    agreementDialog!!.setOnRevokeListener(object : RevokeAgreementDialog.OnRevokeListener {
                        override fun onRevoke() {
                            Toast.makeText(this@AboutActivity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                            // Revocation follows the same exit path as account cancellation: a
                            // toast, then exitRunnable after 3000 ms.
                            handler.postDelayed(exitRunnable, 3000)
                        }
                    })
                    agreementDialog!!.show()
                }
            })
            val channel = ChannelUtils.getChannel(this@AboutActivity)
            // For channels whose name contains this substring, the account row is hidden. Its
            // click listener is still attached below but cannot be reached.
            if (channel.contains("vivo")) {
                findViewById<RelativeLayout>(R.id.xlclonc_ssnci).visibility = View.GONE
            }
            ClickUtils.setOnEventClickListener(findViewById<RelativeLayout>(R.id.xlclonc_ssnci), object : ClickUtils.OnEventClickListener {
                override fun onEventClick() {
                    // The first dialog is built with mode 0. Confirming it opens showCancelDialog,
                    // which uses mode 1, so cancellation takes two confirmations.
                    if (logoutDialog == null) {
                        logoutDialog = AccountDialog(this@AboutActivity, 0)
                    }
                    logoutDialog!!.setOnConfirmListener(object : AccountDialog.OnConfirmListener {
                        override fun onConfirm() {
                            showCancelDialog()
                        }
                    })
                    logoutDialog!!.show()
                }
            })

        }
    
        override fun onDestroy() {
            super.onDestroy()
            // Cancelling the version check stops a pending response from showing a dialog or toast
            // on a destroyed activity.
            versionJob?.cancel()
            job?.cancel()
        }
    
        override fun onPause() {
            super.onPause()
            // Writes "isFirst" every time the screen is paused, separate from the "isFirst1" key
            // written in initView.
            PrefsStore.put("isFirst", true)
        }
    
        //退出应用
        private fun exitApp() {
            // Passing null removes every pending callback and message, so a second queued
            // exitRunnable cannot run the exit again.
            handler.removeCallbacksAndMessages(null)
            // Turns the push preference off and clears the permission flag before AppManager
            // closes the app.
            PrefsStore.getInstance().put("isPush", false)
            PermissionUtils.setGranted(false)
            AppManager.instance.exitApp()
        }
    }
