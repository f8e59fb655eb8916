/*
 * Runs the launch screen: it stores agreement links, asks for privacy consent if needed, then
 * initializes the ad SDK and shows a splash ad before opening MainActivity. Every exit goes
 * through launchMain, either directly when the ad closes after a success or through jumpRunnable
 * posted on the shared handler. A 5-second fallback post is queued when the flow starts. Later
 * steps either remove it and post a 2-second jump, or remove it to load the ad. The flags resumed,
 * adPending and initSuccess carry state between startSplashFlow, the SDK init callback and the ad
 * listener.
 */
package com.mirorel.fgxxzz.oooowee

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import app.privacy.core.PrivacyState
import base.dialog.common.privacy.PrivacyAgreement
import common.network.core.ApiClient
import app.util.core.ChannelHelper
import app.util.core.PrefsStore
import com.airbnb.lottie.LottieAnimationView
import com.androidx.kernel.KernelTool
import com.androidx.kernel.callback.WorkCallBack
import com.cs.mappilot.wxsjdh.R
import com.beltelio.vbnnhv.MainApplication
import com.javax.core.base.CoreResource
import com.javax.core.listener.InitResult
import com.javax.core.listener.LuckListener
import com.mirorel.fgxxzz.MainActivity
import com.mirorel.fgxxzz.uuuerf.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    /**
     * Created during construction on the main thread, so it posts to the main looper and holds
     * every pending jumpRunnable; onDestroy clears it so no queued jump runs afterwards.
     */
    private val handler = Handler()
    /**
     * Set only in handleInitReady, so it means SDK init succeeded; on a first launch it is still
     * false when startSplashFlow runs.
     */
    private var resumed = false
    /**
     * Marks that startSplashFlow ran before SDK init finished, so handleInitReady must start the
     * ad step; launchMain clears it.
     */
    private var adPending = false
    /**
     * Set by the ad listener's success callback; onClose reads it to choose between opening main
     * now or after 2 seconds.
     */
    private var initSuccess = false

    override fun getLayoutResId() = R.layout.activity_info
    override fun onSetupViews() {}

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed so the user cannot leave mid-flow; other keys get the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.onKeyDown(keyCode, event)
    }

    /**
     * One shared instance, so every removeCallbacks(jumpRunnable) cancels jumps posted from any
     * step.
     */
    private val jumpRunnable = Runnable { launchMain() }

    private fun loadSplashAd() {
        // Cancels the 5-second fallback so it cannot cut the ad short; the listener's onClose then
        // decides the jump.
        handler.removeCallbacks(jumpRunnable)
        var cs = KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_SPLASH)
        var model = KernelTool.findKernelLuckModelByPositionId(cs)
        CoreResource.loadS(this, model, findViewById<FrameLayout>(R.id.dqcy_soob_rjgjmsn), object : LuckListener() {
            override fun onSuccess() {
                initSuccess = true
            }

            override fun onClose() {
                if(initSuccess){
                    launchMain()
                }else{
                    handler.postDelayed(jumpRunnable,2000)
                }
            }
        })
    }

    private fun initSdk() {
        // The ad SDK is initialized only after requestConflate completes and commitHomepage has
        // run.
        KernelTool.requestConflate(object : WorkCallBack() {
            override fun onComplete() {
                KernelTool.commitHomepage()
                CoreResource.init(applicationContext, object : InitResult {
                    override fun error(code: String) {
                        // 初始化失败时延迟跳过广告，避免一直停留在启动页
                        handler.removeCallbacks(jumpRunnable)
                        handler.postDelayed(jumpRunnable, 2000L)
                    }

                    override fun success() {
                        handleInitReady()
                    }
                })
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The network branch runs in a coroutine, so it does not hold up the dialog or the splash
        // flow.
        getAgreementList()
        if (PrivacyState.agreement.isAgreed) {
            // 已同意用户协议，直接开屏 + 初始化
            startSplashFlow()
        } else {
            // 弹协议弹窗；未同意则退出应用，同意后才展示开屏
            PrivacyAgreement.agreementDialog.show(this, object : PrivacyAgreement.AgreementListener {
                override fun onDisagree() {
                    finish()
                }

                override fun onAgree() {
                    PrivacyState.agreement.isAgreed = true
                    // A stored flag decides whether the agreement click is reported.
                    if (PrefsStore.getFlag("agreementDialogIsClick")) {
                        KernelTool.commitAgreementClick()
                    }
                    (MainApplication.getContextHolder() as MainApplication).initAnalytics()
                    startSplashFlow()
                }
            })
        }
    }

    private fun startSplashFlow() {
        // Init starts first because it completes asynchronously and drives the later ad step
        // through handleInitReady.
        initSdk()
        //显示动画
        findViewById<LottieAnimationView>(R.id.nxhr_noib_eprq).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.nxhr_noib_eprq).playAnimation()
        reportMarker()

        // 兜底5秒后强制进入
        handler.postDelayed(jumpRunnable, 5000)

        // Example: on a first launch resumed is false, so adPending becomes true and the 5-second
        // fallback stays queued until init succeeds.
        if (resumed) {
            adPending = false
            // When the splash ad is not to be shown, the 5-second fallback is replaced by a
            // 2-second jump.
            if (KernelTool.isKernelAppShow()) {
                loadSplashAd()
            } else {
                handler.removeCallbacks(jumpRunnable)
                handler.postDelayed(jumpRunnable, 2000L)
            }
        } else {
            adPending = true // 等 SDK 初始化完成再加载广告
        }
    }

    private fun handleInitReady() {
        resumed = true
        // If startSplashFlow has not run yet, nothing happens here; a later startSplashFlow sees
        // resumed true and takes the ad step itself.
        if (adPending) {
            if (KernelTool.isKernelAppShow()) {
                loadSplashAd()
            } else {
                handler.removeCallbacks(jumpRunnable)
                handler.postDelayed(jumpRunnable, 2000L)
            }
        }
    }


    private fun getAgreementList() {
        // This channel value gets fixed links; all other channels fetch them from the API.
        if (ChannelHelper.getChannel(this) == "baidu") {
            PrefsStore.put(
                "privacy_app_agreement",
                "https://h5.docs.example/protocol/privacy.html"
            )
            PrefsStore.put(
                "user_app_agreement",
                "https://h5.docs.example/protocol/user.html"
            )
            PrefsStore.put(
                "sdk_app_list_agreement",
                "https://h5.docs.example/protocol/sdk_list.html"
            )
            PrefsStore.put(
                "detailed_app_list_agreement",
                "https://h5.docs.example/protocol/detailed_app_list.html"
            )
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val response = ApiClient(1).apiService().getAgreementList()
                    // Only a 200 code with non-null data writes links. Types 1, 2, 7 and 8 each
                    // map to one key, and null items or other types are skipped. A repeated type
                    // overwrites the earlier URL. An exception stops further writes and is
                    // ignored.
                    if (response.code == 200 && response.data != null) {
                        response.data.forEach { item ->
                            if (item != null && item.protocolType == 1) {
                                PrefsStore.put("privacy_app_agreement", item.protocolUrl)
                            }
                            if (item != null && item.protocolType == 2) {
                                PrefsStore.put("user_app_agreement", item.protocolUrl)
                            }
                            if (item != null && item.protocolType == 7) {
                                PrefsStore.put("sdk_app_list_agreement", item.protocolUrl)
                            }
                            if (item != null && item.protocolType == 8) {
                                PrefsStore.put(
                                    "detailed_app_list_agreement",
                                    item.protocolUrl
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    // 只调用 KernelTool.isKMarker()，返回值不使用
    private fun reportMarker() {
        KernelTool.isKMarker()
    }

    private fun launchMain() {
        // An SDK result arriving after the fallback jump neither loads the ad nor opens main again.
        if (isFinishing) return
        adPending = false
        val intent = Intent(this, MainActivity::class.java)
        // The type extra of 1 goes to MainActivity, and finish removes the splash so back cannot
        // return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("type", 1)
        startActivity(intent)
        finish()
    }
}
