/*
 * Runs the about and settings screens against an AppServer started per test, with ApiClient
 * pointed at it through a system property. serve() rewrites the properties file the server answers
 * from, so a test can change the version reply between clicks, and feedback posts end up as JSON
 * lines in recorded. click keeps clicks at least 520 ms apart through a timestamp shared by all
 * tests. waitFor polls the main looper until an answer that arrives later shows up. The tests
 * cover the push switch, the version row, update-check outcomes, feedback checks and sending,
 * help, web pages, revoking consent and cancelling the account, a channel that hides the account
 * row, the banner, and SettingsFragment.
 */
package com.app.ui.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.privacy.core.PrivacyState
import app.util.core.PrefsStore
import appserver.AppServer
import com.androidx.kernel.KernelTool
import com.beltelio.vbnnhv.MainApplication
import com.cs.mappilot.wxsjdh.R
import com.google.gson.JsonParser
import common.dialog.view.UpdateDialog
import common.network.core.ApiClient
import common.util.helper.AppUtils
import common.web.helper.utils.WebPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(AppTestRunner::class)
class SettingsScreenTest {
    private lateinit var server: AppServer
    private lateinit var data: File
    private lateinit var recorded: File
    private val app get() = RuntimeEnvironment.getApplication()
    private val main get() = shadowOf(Looper.getMainLooper())
    /**
     * Kept in the companion because JUnit makes a new instance for each test, so the spacing also
     * holds between the last click of one test and the first of the next.
     */
    private companion object { var lastClick = 0L }

    @Before fun startServer() {
        data = File.createTempFile("server-data", ".properties")
        // The file is deleted right after creation so that it only exists once the server records
        // something; the feedback test expects exactly one line in it.
        recorded = File.createTempFile("feedback", ".jsonl").apply { delete() }
        // serve() writes the data before start, so the server has an answer from its first
        // request.
        serve()
        server = AppServer.start(0, data.toPath(), recorded.toPath())
        // Cleared in stopServer, so no test inherits another's base URL.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After fun stopServer() {
        server.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        // Also resets the ad flag, since bannerLoadsAndBackCloses sets it with no finally of its
        // own.
        KernelTool.setShowForTest(false)
    }

    /**
     * The defaults describe an offer: version 9.9.9, status 1, code 200 and an optional update.
     * Tests change one field at a time to get each outcome.
     */
    private fun serve(version: String = "9.9.9", status: Int = 1, code: Int = 200, msg: String = "", must: Boolean = false) =
        data.writeText("config.version_message_info.status=$status\nconfig.version_message_info.code=$code\n" +
            "config.version_message_info.message=$msg\nconfig.version_message_info.value={\"versionId\":\"$version\"," +
            "\"versionBody\":\"修复问题\",\"downloadUrl\":\"https://h5.docs.example/app.apk\",\"mustUpdate\":$must}\n")

    private fun about() = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    /** A click as a user makes it: past the click helper's 500 ms (wall clock) debounce. */
    private fun click(v: View) {
        // Sleeps only what is left of 520 ms. A click 300 ms after the last one waits 220 ms; one
        // 600 ms later waits 0.
        Thread.sleep(maxOf(0L, 520 - (System.currentTimeMillis() - lastClick)))
        lastClick = System.currentTimeMillis()
        v.performClick()
        main.idle()
    }

    private fun waitFor(cond: () -> Boolean) {
        // Up to 200 rounds of idle, check and 25 ms sleep (about 5 s) before failing.
        repeat(200) { main.idle(); if (cond()) return; Thread.sleep(25) }
        throw AssertionError("timed out")
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun dialogOk() = click(ShadowDialog.getLatestDialog().findViewById(R.id.settings_confirm_ok))
    /**
     * Takes the next started intent off the activity's queue.
     */
    private fun nextStarted(a: Activity) = shadowOf(a).nextStartedActivity

    @Test fun pushSwitchShowsAndStoresIsPush() {
        val box = about().findViewById<CheckBox>(R.id.wxmtvc_cvvcp_yxur)
        assertFalse(box.isChecked)
        click(box)
        // The tick is stored under "isPush", and a new AboutActivity shows it checked.
        assertTrue(PrefsStore.get("isPush", false))
        assertTrue(about().findViewById<CheckBox>(R.id.wxmtvc_cvvcp_yxur).isChecked)
    }

    @Test fun versionRowShowsManifestVersion() {
        val name = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals("V$name", about().findViewById<TextView>(R.id.kaidh_hjkut_obegjcl).text.toString())
    }

    @Test fun updateCheckAgainstServer() {
        val a = about()
        val row = a.findViewById<View>(R.id.wiay_pcckllv_czqlqc)
        // The reply is changed after the screen is built, which works because the server reads the
        // file per request.
        serve(must = true)
        click(row)
        waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        // mustUpdate=true makes the dialog non-cancelable, and its confirm button starts an intent
        // with the download URL as data.
        assertFalse(shadowOf(d).isCancelable)
        click(d.findViewById(R.id.settings_update_confirm))
        assertEquals("https://h5.docs.example/app.apk", nextStarted(a).dataString)
        // same version, another status, a failed code: no offer
        for (s in listOf({ serve(AppUtils.getVersionName()) }, { serve(status = 0) }, { serve(code = 500, msg = "错误") })) {
            ShadowToast.reset(); s()
            click(row)
            waitFor { toast() != null }
            assertEquals("您已是最新版本", toast())
        }
        ShadowToast.reset(); serve(code = 501, msg = "请先登录")
        click(row)
        // Code 501 shows no toast, so there is nothing to poll for; about 500 ms of idling gives
        // any toast time to appear.
        repeat(20) { Thread.sleep(25); main.idle() }
        assertNull(toast())
        // With the server gone, the request fails and the network-failure toast shows.
        server.stop()
        click(row)
        waitFor { toast() != null }
        assertEquals("网络连接失败", toast())
        // With no active network, the same toast is there straight after the click and idle,
        // without polling.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        ShadowToast.reset(); click(row)
        assertEquals("网络连接失败", toast())
    }

    @Test fun feedbackIsRecordedByServer() {
        val a = about()
        click(a.findViewById(R.id.qziwxdx_lsebrtw_nxkfkf))
        val f = Robolectric.buildActivity(FeedbackActivity::class.java, nextStarted(a)).setup().get()
        // Tapping that option turns its label red and gives the other label the other colour; the
        // record later carries feedbackType 2.
        val red = a.getColor(R.color.red_dd3f4a)
        click(f.findViewById(R.id.drdljbk_ppckf))
        assertEquals(red, f.findViewById<TextView>(R.id.alxirws_ayuzx).currentTextColor)
        assertEquals(a.getColor(R.color.jsyhsd_dnuiw), f.findViewById<TextView>(R.id.lfbnxo_uiptx_sntw).currentTextColor)
        val content = f.findViewById<EditText>(R.id.ferhadb_nnvj_uwvokb)
        val phone = f.findViewById<EditText>(R.id.ajgyr_xlyld)
        val submit = f.findViewById<View>(R.id.qduhsgk_pzsyrbb)
        // 200 characters set in the content field bring the max-input toast at once.
        content.setText("长".repeat(200))
        assertEquals("已达到最大输入限制", toast())
        // Ten digits are rejected as a phone number; after eleven digits, whitespace-only content
        // still fails as empty.
        phone.setText("1380013800")
        click(submit)
        assertEquals("请输入正确的手机号码", toast())
        phone.setText("13800138000"); content.setText("  \n ")
        click(submit)
        assertEquals("反馈内容或者联系人不能为空", toast())
        // Opens a dialog: one button puts 123456789 on the clipboard, the other closes it.
        click(f.findViewById(R.id.bvxw_lqrrntr))
        val d = ShadowDialog.getLatestDialog()
        click(d.findViewById(R.id.achhuuh_brhgb))
        assertEquals("123456789", (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        click(d.findViewById(R.id.jmxr_bcbyr))
        assertFalse(d.isShowing)
        // The content is trimmed before sending, so the record holds it without the spaces and
        // newline.
        content.setText("  定位不准 \n")
        click(submit)
        waitFor { f.isFinishing }
        assertEquals("反馈成功", toast())
        // single() also asserts that the server recorded exactly one post.
        val sent = JsonParser.parseString(recorded.readLines().single()).asJsonObject
        assertEquals("定位不准", sent["content"].asString)
        assertEquals("13800138000", sent["contactInformation"].asString)
        assertEquals(2, sent["feedbackType"].asInt)
        assertEquals("wxsjdh", sent["appSource"].asString)
    }

    @Test fun helpOpensPageWithBack() {
        val a = about()
        click(a.findViewById(R.id.avwrgtl_wtooa_fjohkxp))
        val h = Robolectric.buildActivity(HelpActivity::class.java, nextStarted(a)).setup().get()
        click(h.findViewById(R.id.settings_help_back))
        assertTrue(h.isFinishing)
    }

    @Test fun recordLinkAndAgreementsOpenWebPage() {
        // The screen takes the agreement link from PrefsStore, so the stored URL is the one the
        // web page loads.
        PrefsStore.put("privacy_app_agreement", "https://h5.docs.example/server/privacy.html")
        val a = about()
        click(a.findViewById(R.id.vchf_drznr_xklojsu))
        // The record link goes out as the "url" extra of the started intent.
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", nextStarted(a).getStringExtra("url"))
        click(a.findViewById(R.id.znkcnn_ihia))
        val w = Robolectric.buildActivity(WebPageActivity::class.java, nextStarted(a)).setup().get()
        assertEquals("隐私协议", w.findViewById<TextView>(R.id.settings_web_back_title).text.toString())
        assertEquals("https://h5.docs.example/server/privacy.html", shadowOf(w.findViewById<WebView>(R.id.settings_web_view)).lastLoadedUrl)
    }

    /** Consent as the splash's agree stores it: then the app tracks its activities (initAnalytics). */
    private fun agree() {
        // Stores consent, then runs initAnalytics on the application.
        PrivacyState.putBoolean(true)
        (app as MainApplication).initAnalytics()
    }

    private fun assertLeftApp(vararg open: Activity) {
        // Three seconds of looper time cover the delayed exit; after it, push and consent are
        // cleared and every activity passed in is finishing.
        main.idleFor(Duration.ofSeconds(3))
        assertFalse(PrefsStore.get("isPush", false))
        assertFalse(PrivacyState.isAgreed())
        open.forEach { assertTrue(it.isFinishing) }
    }

    @Test fun revokeAgreementLeavesApp() {
        agree(); PrefsStore.put("isPush", true)
        val other = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val a = about()
        click(a.findViewById(R.id.zckwosc_ncfhnx))
        dialogOk()
        assertEquals("已撤销协议，3s后将自动退出应用", toast())
        // Still open after 2 s, so the exit waits longer than that; assertLeftApp then runs 3 s
        // more.
        main.idleFor(Duration.ofSeconds(2))
        assertFalse(a.isFinishing)
        assertLeftApp(a, other)
    }

    @Test fun cancelAccountTakesTwoStepsAndLeavesApp() {
        agree()
        val a = about()
        click(a.findViewById(R.id.xlclonc_ssnci))
        // The first dialog carries one title and its OK opens a second with another; only the
        // second OK cancels the account.
        assertEquals("退出登录", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.settings_confirm_title).text)
        dialogOk()
        assertEquals("注销账号", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.settings_confirm_title).text)
        dialogOk()
        assertEquals("已注销，3s后将自动退出应用", toast())
        assertLeftApp(a)
    }

    @Test fun accountRowHiddenOnVivo() {
        // The CHANNEL meta-data is changed before about() builds the screen, which then hides the
        // account row.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.putString("CHANNEL", "vivo_store")
        assertEquals(View.GONE, about().findViewById<View>(R.id.xlclonc_ssnci).visibility)
    }

    @Test fun bannerLoadsAndBackCloses() {
        KernelTool.setShowForTest(true)
        val a = about()
        // With ads on, the banner container gets one child.
        assertEquals(1, a.findViewById<FrameLayout>(R.id.nnaunj_nyvb_mvbhjij).childCount)
        click(a.findViewById(R.id.sscnnie_utiaxz_jkhbj))
        assertTrue(a.isFinishing)
    }

    @Test fun settingsFragmentChecksUpdateAndLeavesApp() {
        agree()
        // SettingsFragment is hosted in a plain FragmentActivity; commitNow gives it a view at
        // once, and it uses the same ids as AboutActivity.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val f = SettingsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        click(f.requireView().findViewById(R.id.wiay_pcckllv_czqlqc))
        waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
        // The update dialog is dismissed so that dialogOk later finds the revoke confirmation as
        // the latest dialog.
        ShadowDialog.getLatestDialog().dismiss()
        click(f.requireView().findViewById(R.id.zckwosc_ncfhnx))
        dialogOk()
        assertLeftApp(host)
    }
}
