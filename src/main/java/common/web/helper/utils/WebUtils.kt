package common.web.helper.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.util.core.PrefsStore

/** Opens the web page screen with a URL, or with the agreement URL stored under a key (see SplashActivity). */
object WebUtils {
    fun openUrl(context: Context, url: String, title: String) {
        val intent = Intent(context, WebPageActivity::class.java)
            .putExtra(WebPageActivity.EXTRA_URL, url)
            .putExtra(WebPageActivity.EXTRA_TITLE, title)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun openWebPage(context: Context, url: String, title: String) = openUrl(context, url, title)

    fun openAgreement(context: Context, key: String, title: String, type: Int = 0) =
        openUrl(context, PrefsStore.getString(key), title)
}
