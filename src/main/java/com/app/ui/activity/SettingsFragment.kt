/*
 * Builds a settings screen on top of BaseFragment, which calls initViews and initData to wire rows
 * of the layout to actions: opening web pages and agreements, starting the feedback and help
 * activities, a push toggle saved in PrefsStore, and a remote version check. Every view is fetched
 * through findCachedView, whose map is emptied in onDestroyView. The revoke-agreement and
 * account-cancel flows share one main-thread Handler and one exitRunnable, which resets the push
 * and privacy flags and closes the app three seconds after confirmation. Coroutine jobs started
 * here are cancelled in onDestroy.
 */
package com.app.ui.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.data.bean.ConfigRequest
import com.data.bean.VersionInfo
import com.cs.mappilot.wxsjdh.R
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.app.ui.base.BaseFragment

import common.dialog.view.UpdateDialog
import common.dialog.view.AccountDialog
import common.dialog.view.RevokeAgreementDialog
import app.permission.ui.PermissionUtils
import app.processor.core.AppManager
import common.network.core.ApiClient
import app.privacy.core.PrivacyState
import common.util.core.ClickBinder
import common.util.helper.NetworkUtils
import app.util.core.PrefsStore
import common.util.core.StatusBarHelper
import common.util.helper.VersionUtils
import common.util.helper.AppUtils.getVersionName as currentVersion
import app.util.core.ChannelHelper.getChannel
import common.web.helper.utils.WebUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.support.v4.startActivity

class SettingsFragment : BaseFragment() {

    /**
     * Created for each update-check result that needs an update dialog, replacing any earlier
     * instance.
     */
    private var updateInfo: UpdateDialog? = null
    /**
     * Bound to the main looper, so exitRunnable runs on the UI thread even though it is posted
     * from dialog callbacks.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var logoutDialog: AccountDialog? = null
    private var cancelAccountDialog: AccountDialog? = null
    private var revokeAgreementDialog: RevokeAgreementDialog? = null
    /**
     * Holds the latest version-check coroutine so onDestroy can cancel it; a new click overwrites
     * it without cancelling the previous one.
     */
    private var updateJob: Job? = null
    private var scheduledJob: Job? = null
    

    /**
     * Clearing the handler first drops any other queued exit, so confirming both the revoke and
     * cancel dialogs closes the app only once.
     */
    private fun exitApp() {
        handler.removeCallbacksAndMessages(null)  // 移除所有回调和消息
        // Turns push off and clears the privacy consent flag before closing, so the next launch
        // starts without them.
        PrefsStore.getInstance().put("isPush", false)
        PrivacyState.putBoolean(false)
        AppManager.getInstance().exitApp()

    }

    override fun onDestroy() {
        super.onDestroy()
        updateJob?.cancel()
        scheduledJob?.cancel()
    }

    /**
     * A single shared instance that both confirmation flows post with a 3000 ms delay.
     */
    private val exitRunnable = Runnable {
        exitApp()
    }



    override fun onPause() {
        super.onPause()
        // Set on every pause, not only the first one.
        PrefsStore.put("isFirst", true)
    }
    
    override fun initViews() {

        PrefsStore.put("isFirst1", true)
        // Applies status-bar insets to the root layout and requests dark status-bar icons.
        StatusBarHelper.applyInsets(requireActivity(), findCachedView(R.id.bzod_ouow_odmru) as ConstraintLayout)
        StatusBarHelper.setLightStatusBar(requireActivity(), false)
        // Tapping this text opens the external record-lookup page in the in-app web view.
        val vchf = findCachedView(R.id.vchf_drznr_xklojsu) as TextView
        vchf.let {
            ClickBinder.bind(it, object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    WebUtils.openWebPage(requireActivity(),"https://beian.miit.gov.cn/#/Integrated/recordQuery","备案")
                }
            })
        }
    }

    /**
     * Creates the dialog once (mode 1) and reuses it, but sets a fresh confirm listener on each
     * call, so only the latest listener fires.
     */
    fun showCancelAccountDialog() {
        if (cancelAccountDialog == null) cancelAccountDialog = AccountDialog(requireActivity(), 1)
        cancelAccountDialog!!.setOnConfirm(object : AccountDialog.OnConfirmListener {
            override fun onConfirm() {
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The toast announces the delay; exitApp runs when the posted runnable fires 3
                // seconds later.
                handler.postDelayed(exitRunnable, 3000L)
            }
        })
        cancelAccountDialog!!.show()
    }

    override fun initData() {

        // Loads a native ad into this FrameLayout container.
        PermissionUtils.loadNativeAd(requireActivity(), findCachedView(R.id.nnaunj_nyvb_mvbhjij) as FrameLayout)

        val pushSwitch = findCachedView(R.id.wxmtvc_cvvcp_yxur) as CheckBox
        // The switch starts from the saved "isPush" value, defaulting to false, and every toggle
        // writes straight back to the same key.
        pushSwitch.isChecked = PrefsStore.getInstance().get("isPush", false)
        pushSwitch.onCheckedChange { _, isChecked ->
            PrefsStore.getInstance().put("isPush", isChecked)
        }
        // 获取应用版本号
        val packageInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
        (findCachedView(R.id.kaidh_hjkut_obegjcl) as TextView).text = "V${packageInfo.versionName}"

        (findCachedView(R.id.wiay_pcckllv_czqlqc) as ConstraintLayout).let {
            // The version-check row logs an analytics event, then requests the
            // "version_message_info" config for this app source and channel.
            ClickBinder.bind(it, object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "jcgx")
                val reqBean = ConfigRequest()
                reqBean.setAppSource("wxsjdh")
                reqBean.setChannelName(getChannel(requireActivity()))
                reqBean.setConfigKey("version_message_info")


                // Offline, no request is made and only the connection-failure toast appears.
                if (NetworkUtils.isNetworkAvailable()) {
                // Runs on the main dispatcher, so the dialog and toasts below are shown without
                // switching threads; this scope is not tied to the fragment lifecycle.
                updateJob =    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val checkResponse = ApiClient(1).getService().getConfig(reqBean)
                        // Continues only for code 200 with a non-null data object and a non-empty
                        // configValue JSON string.
                        if (checkResponse.code == 200 && checkResponse.data != null&& !checkResponse.data.configValue.isNullOrEmpty()) {
                            // configValue is itself JSON and is parsed a second time into
                            // VersionInfo.
                            val result = Gson().fromJson(checkResponse.data.configValue, VersionInfo::class.java)
                            val status = checkResponse.data.status
                            // A status other than 1 is treated as no update and shows the
                            // up-to-date toast.
                            if (status == 1) {
                                // When parsing yields null or versionId is missing, nothing is
                                // shown at all.
                                if (result != null&&result.versionId!=null) {
                                // Compares the installed version name with the remote versionId;
                                // the dialog appears only when VersionUtils.isNewer returns true
                                // for that pair.
                                if (VersionUtils.isNewer(
                                        currentVersion(),
                                        result.versionId!!
                                    )
                                ) {
                                    // versionBody, downloadUrl and mustUpdate are force-unwrapped,
                                    // so a config missing any of them throws and ends in the catch
                                    // below.
                                    updateInfo = UpdateDialog(
                                        requireActivity(),
                                        result.versionId!!,
                                        result.versionBody!!,
                                        result.downloadUrl!!,
                                        result.mustUpdate!!,

                                        )
                                    updateInfo!!.show()


                                } else {
                                    PermissionUtils.showToastOnMain(  "您已是最新版本")

                                }
                                }
                            }else{
                                PermissionUtils.showToastOnMain(  "您已是最新版本")

                            }
                        } else {
                            // For a failed response, the up-to-date toast is skipped when
                            // PermissionUtils.isLoginRequiredResponse matches the code and
                            // message.
                            if (!PermissionUtils.isLoginRequiredResponse(checkResponse.code, checkResponse.message)) {
                                PermissionUtils.showToastOnMain(  "您已是最新版本")

                            }
                        }
                    }catch (e: Exception){
                        // Any exception from the request, parsing or dialog setup shows the same
                        // up-to-date toast.
                        PermissionUtils.showToastOnMain(  "您已是最新版本")

                        }
                }
                }else{
                    PermissionUtils.showToastOnMain(  "网络连接失败")

                }

                }
            })
        }

        (findCachedView(R.id.qziwxdx_lsebrtw_nxkfkf) as ConstraintLayout).let {
            // Logs the "feedback" event and opens FeedbackActivity.
            ClickBinder.bind(it, object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(), "feedback")
                    startActivity<FeedbackActivity>()
                }
            })
        }

        (findCachedView(R.id.avwrgtl_wtooa_fjohkxp) as ConstraintLayout).let {
            // Opens HelpActivity and logs the same "feedback" event name as the row above.
            ClickBinder.bind(it, object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(), "feedback")
                    startActivity<HelpActivity>()
                }
            })
        }

        (findCachedView(R.id.orifgk_kqwmfdp) as ConstraintLayout).let {
            // Opens the user agreement by its config key; the final 0 is passed through to
            // WebUtils.openAgreement unchanged.
            ClickBinder.bind(it, object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(), "user_agreement")

                    WebUtils.openAgreement(requireActivity(),"user_app_agreement","用户协议", 0)
                }
            })
        }

        (findCachedView(R.id.znkcnn_ihia) as ConstraintLayout).let {
            ClickBinder.bind(it, object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(), "privacy")
                    WebUtils.openAgreement(requireActivity(),"privacy_app_agreement","隐私协议", 0)
                }
            })
        }

        (findCachedView(R.id.elrnbas_rxnccs_apfn) as RelativeLayout).let {
            // Unlike the agreement rows above, this row logs no analytics event and calls the
            // overload without the trailing int.
            ClickBinder.bind(it, object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    WebUtils.openAgreement(requireActivity(),"sdk_app_list_agreement","第三方SDK列表")
                }
            })
        }
        (findCachedView(R.id.ehdjc_owka) as RelativeLayout).let {
            ClickBinder.bind(it, object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    WebUtils.openAgreement(requireActivity(),"detailed_app_list_agreement","收集个人信息明示清单")
                }
            })
        }

        (findCachedView(R.id.zckwosc_ncfhnx) as RelativeLayout).let {
            // Revoking follows the same pattern as account cancellation: a lazily created dialog,
            // a listener replaced on each tap, and a delayed exit.
            ClickBinder.bind(it, object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(), "cxxy")
                    if (revokeAgreementDialog == null)revokeAgreementDialog = RevokeAgreementDialog(requireActivity())
                    revokeAgreementDialog!!.setOnConfirm(object : RevokeAgreementDialog.OnConfirmListener {
                        override fun onConfirm() {
                            Toast.makeText(requireActivity(), "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                            handler.postDelayed(exitRunnable, 3000L)
                        }
                    })
                    revokeAgreementDialog!!.show()
                }
            })
        }

        // On channels whose name contains "vivo" the account row is hidden; its click listener is
        // still bound below.
        if (getChannel(requireActivity()).contains("vivo")){
             (findCachedView(R.id.xlclonc_ssnci) as RelativeLayout).visibility = View.GONE
        }
        
        (findCachedView(R.id.xlclonc_ssnci) as RelativeLayout).let {
            ClickBinder.bind(it, object : ClickBinder.OnEventClickListener {
                override fun onEventClick() {
                    // The first dialog (mode 0) leads into the cancel-account dialog (mode 1) on
                    // confirm, so closing the app needs two confirmations.
                    if (logoutDialog == null)logoutDialog = AccountDialog(requireActivity(), 0)
                    logoutDialog!!.setOnConfirm(object : AccountDialog.OnConfirmListener {
                        override fun onConfirm() {
                            showCancelAccountDialog()
                        }
                    })
                    logoutDialog!!.show()
                }
            })
        }


    }




    

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    // 缓存视图的映射
    private val viewCache = mutableMapOf<Int, View>()

    // findViewById的缓存版本
    fun findCachedView(viewId: Int): View? {
        // Returns the cached view if present; otherwise looks it up in the fragment's root view
        // and caches only non-null results, so it returns null whenever the fragment has no view.
        return viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    // 在清理资源时也清理视图缓存
    override fun clearViewCache() {
        // Called from onDestroyView so a recreated view hierarchy never receives views from the
        // old one.
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
