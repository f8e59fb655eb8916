/*
 * Tests SplashActivity started from the launcher intent: the agreement dialog, the timed move to
 * MainActivity, the path with consent already stored, and the agreement links, which come from
 * AppServer or are fixed by the channel meta-data.
 */
package com.mirorel.fgxxzz.oooowee

import android.os.Looper
import android.widget.TextView
import app.privacy.core.PrivacyState
import app.util.core.PrefsStore
import appserver.AppServer
import com.cs.mappilot.wxsjdh.R
import com.mirorel.fgxxzz.MainActivity
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner

@RunWith(AppTestRunner::class)
class SplashActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun launch(): SplashActivity {
        // Every launch also asserts that the manifest's launcher entry is SplashActivity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /**
     * Clicks a TextView in the latest dialog, which is the agreement dialog here.
     */
    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).performClick()

    @Test
    fun agreeStoresConsentAndOpensMainAfterTwoSeconds() {
        val splash = launch()
        click(R.id.agreement_agree)
        assertTrue(PrivacyState.isAgreed())
        assertTrue(PrefsStore.getBoolean("agreementDialogIsClick"))
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)

        // After 1900 ms nothing has started; 200 ms more (2100 in all) brings MainActivity with
        // type=1, and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(1, main.getIntExtra("type", 0))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeClosesTheApp() {
        val splash = launch()
        click(R.id.agreement_disagree)
        assertTrue(splash.isFinishing)
        assertTrue(!PrivacyState.isAgreed())
    }

    @Test
    fun storedConsentSkipsTheDialog() {
        // With consent stored, no dialog shows and MainActivity starts after 2 s.
        PrivacyState.agreement.isAgreed = true
        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun agreementLinksComeFromTheServerOrAreFixedOnBaidu() {
        // A relative path, resolved against the test's working directory.
        val data = Paths.get("stubs/appserver/server-data.properties")
        val server = AppServer.start(0, data, Files.createTempFile("feedback", ".jsonl"))
        System.setProperty("app.api.baseUrl", server.baseUrl)
        try {
            launch()
            // Polls for up to 10 s until the fetched link is stored.
            val deadline = System.currentTimeMillis() + 10_000
            while (PrefsStore.getString("privacy_app_agreement").isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals("https://h5.docs.example/server/privacy.html", PrefsStore.getString("privacy_app_agreement"))
            assertEquals("https://h5.docs.example/server/detailed_app_list.html", PrefsStore.getString("detailed_app_list_agreement"))

            // a failed request leaves the stored links as they were
            server.stop()
            launch()
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("https://h5.docs.example/server/user.html", PrefsStore.getString("user_app_agreement"))
        } finally {
            server.stop()
            System.clearProperty("app.api.baseUrl")
        }

        // After the try the base URL property is cleared; with this channel set in the meta-data,
        // the launch stores a different user link at once, without polling.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("CHANNEL", "baidu")
        launch()
        assertEquals("https://h5.docs.example/protocol/user.html", PrefsStore.getString("user_app_agreement"))
    }
}
