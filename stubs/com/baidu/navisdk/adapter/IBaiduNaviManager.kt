// Stand-in for Baidu's navigation SDK manager (not served by the registry): init succeeds at once
// on this host and TTS is recorded as set up.
package com.baidu.navisdk.adapter

import android.content.Context
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig
import com.baidu.navisdk.adapter.struct.BNaviInitConfig

interface IBaiduNaviManager {
    interface INaviInitListener {
        fun onAuthResult(code: Int, msg: String)
        fun initStart()
        fun initSuccess()
        fun initFailed(errorCode: Int)
    }

    val isInited: Boolean
    fun init(context: Context, config: BNaviInitConfig)
    fun enableOutLog(enable: Boolean)
}

class BaiduNaviManager : IBaiduNaviManager {
    override var isInited = false
        private set

    override fun init(context: Context, config: BNaviInitConfig) {
        val listener = config.listener
        listener?.initStart()
        listener?.onAuthResult(0, "")
        isInited = true
        listener?.initSuccess()
    }

    override fun enableOutLog(enable: Boolean) {}
}

class BNTTSManager {
    var config: BNTTsInitConfig? = null
        private set

    fun initTTS(config: BNTTsInitConfig) {
        this.config = config
    }
}

object BaiduNaviManagerFactory {
    private val naviManager = BaiduNaviManager()
    private val ttsManager = BNTTSManager()

    @JvmStatic fun getBaiduNaviManager(): IBaiduNaviManager = naviManager
    @JvmStatic fun getTTSManager() = ttsManager
}
