/*
 * Reads the title and the URL from intent extras in BaseActivity's initView and initData hooks.
 * Back, whether from the system or the title bar, first steps through the WebView's history and
 * leaves the screen only when none is left.
 */
package common.web.helper.utils

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.app.ui.base.BaseActivity
import com.cs.mappilot.wxsjdh.R

/** The web page screen: a title bar with back, and a WebView showing the given URL. */
class WebPageActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.settings_activity_web

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.settings_web_back_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<android.view.View>(R.id.settings_web_back).setOnClickListener { onBackPressed() }
    }

    override fun initData() {
        val webView = findViewById<WebView>(R.id.settings_web_view)
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.settings_web_view)
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }
}
