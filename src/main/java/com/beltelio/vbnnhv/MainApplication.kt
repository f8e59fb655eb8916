/*
 * Starts the app process. onCreate sets up key-value storage and the WebView directory, then stops
 * unless the current process name matches the processName field. Only in that process do
 * dependency injection, the kernel data, consent-gated analytics and navigation, and
 * screen-adaptation setup run. Only the consent path registers the activity and process lifecycle
 * callbacks, which pass resumed, destroyed and stopped events to AppManager. readProcessName
 * supplies the process name for both checks.
 */
package com.beltelio.vbnnhv

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.androidx.kernel.KernelTool
import com.androidx.kernel.entr.KernelSelfData
import com.baidu.location.LocationClient
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBaiduNaviManager
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig
import com.baidu.navisdk.adapter.struct.BNaviInitConfig
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates
import me.jessyan.autosize.AutoSizeConfig
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import app.di.modules.AppModules
import app.privacy.core.PrivacyState
import app.processor.core.AppManager
import app.util.core.ChannelHelper
import app.util.core.PrefsStore

class MainApplication : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    @JvmField
    val processName = "com.cs.mappilot.wxsjdh"

    companion object AppContextHolder {
        /**
         * Throws IllegalStateException if read before onCreate assigns it, so getContextHolder
         * must not be called earlier.
         */
        var CONTEXT: Context by Delegates.notNull()

        fun getContextHolder(): Context = CONTEXT
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        MMKV.initialize(this)
        // From Android P a WebView data directory can't be shared between processes, so each
        // process whose name differs from the package gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = readProcessName(this)
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }

        // This compares with the processName field, not packageName; any other process returns
        // here with only storage and the WebView suffix set up.
        if (!TextUtils.equals(this.processName, readProcessName(this))) {
            return
        }

        //初始化koins
        startKoin {
            // Koin 3.1's INFO level times module loading with a kotlin.time API that newer Kotlin
            // runtimes changed; it fails there, so only errors are logged.
            androidLogger(Level.ERROR)
            androidContext(this@MainApplication)
            modules(AppModules.getModules())
        }
        initKernel()
        // Without consent neither analytics, navigation nor the lifecycle callbacks are
        // registered, and they stay off until initAnalytics is called.
        if (PrivacyState.isAgreed()) {
            initAnalytics()
        }

        //屏幕适配
        //跳过指定的activity适配
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs the secondary dex files before onCreate runs, so classes in them can load
        // during startup.
        MultiDex.install(base)
    }

    fun initAnalytics() {
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelHelper.getChannel(this))
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelHelper.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        initBaiduNavi()

        // Registered here rather than in onCreate, so the AppManager forwarding and the background
        // hook start only after consent.
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Only resumed and destroyed events reach AppManager; the other activity callbacks are empty.
     */
    override fun onActivityResumed(activity: Activity) {
        AppManager.getInstance().onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppManager.getInstance().onActivityDestroyed(activity)
    }

    /**
     * Reads the first line of /proc/self/cmdline, which holds the process name followed by NUL
     * bytes, and trims every character at or below a space from both ends. For "com.a:push\0\0",
     * start stays 0 and end drops past the two NULs, returning "com.a:push". An empty line yields
     * "", and any exception, including one from a missing line, returns null.
     */
    fun readProcessName(context: Context): String? {
        try {
            val processName = BufferedReader(FileReader(File("/proc/self/cmdline"))).use { it.readLine() }
            var start = 0
            var end = processName.length - 1
            var startFound = false
            // trim control characters and spaces from both ends
            while (start <= end) {
                val ch = if (!startFound) processName[start] else processName[end]
                val isTrimChar = ch <= ' '
                if (!startFound) {
                    if (isTrimChar) start++ else startFound = true
                } else {
                    if (isTrimChar) end-- else break
                }
            }
            return processName.subSequence(start, end + 1).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun initKernel() {
        // The channel is stored under cpt_chl before the kernel data, which carries the same
        // channel, is handed to KernelTool.initSelfData.
        PrefsStore.put("cpt_chl", ChannelHelper.getChannel(this))
        val data = KernelSelfData.target()
        data.appId = "YOUR_KERNEL_APP_ID"
        data.apkChannel = ChannelHelper.getChannel(this)
        data.realmName = "YOUR_REALM_NAME"
        data.isTest = false
        data.gromoreId = "YOUR_GROMORE_APP_ID"
        KernelTool.initSelfData(this, data)
    }

    fun initBaiduNavi() {
        // 定位SDK隐私政策同意
        LocationClient.setAgreePrivacy(true);

        // 地图SDK隐私政策同意
        SDKInitializer.setAgreePrivacy(this, true);

        // 初始化地图SDK
        SDKInitializer.initialize(this);

        // 设置地图坐标系
        SDKInitializer.setCoordType(CoordType.GCJ02);
        // The privacy flags and map setup above run on every call; this check only stops the
        // navigation manager from being initialized twice.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited) {
            return
        }
        val config = BNaviInitConfig.Builder()
            .naviInitListener(object : IBaiduNaviManager.INaviInitListener {
                override fun onAuthResult(code: Int, msg: String) {
                }

                override fun initStart() {
                    BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true)
                }

                // Text-to-speech is set up only after navigation init succeeds, and the
                // com.navi.ready broadcast then tells listeners that navigation is ready; nothing
                // is sent on failure or on auth results.
                override fun initSuccess() {
                    val ttsInitConfig = BNTTsInitConfig.Builder().context(applicationContext)
                        .appId("YOUR_BAIDU_TTS_APP_ID")
                        .appKey("YOUR_BAIDU_TTS_APP_KEY")
                        .secretKey("YOUR_BAIDU_TTS_SECRET_KEY")
                        .authSn("YOUR_BAIDU_TTS_AUTH_SN")
                        .build()
                    BaiduNaviManagerFactory.getTTSManager().initTTS(ttsInitConfig)
                    sendBroadcast(Intent("com.navi.ready"))
                }

                override fun initFailed(errorCode: Int) {
                }
            }).build()
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this, config)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        Log.e("app", "application onAppBackgrounded")
        // ON_STOP from ProcessLifecycleOwner arrives when the app's last started activity stops;
        // AppManager is told only when KernelTool.isKMarker() is true.
        if (KernelTool.isKMarker()) {
            AppManager.getInstance().onAppStopped()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
        // Foreground events are only logged.
        Log.e("app", "application onAppForegrounded")
    }
}
