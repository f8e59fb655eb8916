/*
 * Starts the app under Robolectric with native graphics from its launcher intent. It goes through
 * the splash screen's agreement dialog to MainActivity and then across its tabs. At each step
 * show() idles the main looper, prints the activity name and the text of every shown TextView, and
 * draws the decor view, plus any dialog, into a numbered PNG. status() prints MainApplication's
 * state before and after consent. The shot counter ties the order of screens to the file names.
 */
package testsupport

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.privacy.core.PrivacyState
import com.beltelio.vbnnhv.MainApplication
import com.cs.mappilot.wxsjdh.R
import java.io.File
import java.time.Duration
import com.viewmodel.feedback.FeedbackViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (see README): starts the app from its launcher intent as Android would, walks
 * through the screens a first-time user meets, and prints each screen's activity and visible texts;
 * a PNG of each screen goes to target/screens/.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTour {
    private val app = RuntimeEnvironment.getApplication()
    private var shot = 0

    @Test
    fun tour() {
        status("before consent")
        // The package manager's launcher intent is used, so the activity started is the one the
        // manifest marks as launcher.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = start(launcher)
        show("splash + agreement dialog", splash, ShadowDialog.getLatestDialog()?.window?.decorView)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agreement_agree).performClick()
        show("splash after agreeing", splash)
        // Two seconds on the main looper let the splash's delayed work start the next activity,
        // which is read from its shadow below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        status("after agree")
        val main = start(shadowOf(splash).nextStartedActivity)
        show("main: home tab", main)
        // Tabs are clicked in this order, ending on home again.
        val tabs = listOf(R.id.uxqkcsl_msmvhbf to "photo notes", R.id.mmkyct_zkijbga_dbftbwm to "cookbook",
            R.id.tbkw_dbzktbv to "dustbin", R.id.kklpc_gufxol_bxkk to "home")
        for ((id, name) in tabs) {
            main.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            show("main: $name tab", main)
        }
    }

    /** MainApplication's state: its process, Koin (a FeedbackViewModel from it), consent and analytics. */
    private fun status(moment: String) {
        val application = app as MainApplication
        // Application keeps registered lifecycle callbacks in this private field, and analytics is
        // reported as whether the application itself is in that list.
        val callbacks = android.app.Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
            .apply { isAccessible = true }.get(application) as List<*>
        println("== MainApplication ($moment): process=${application.readProcessName(application)}, " +
            "koin viewModel=${GlobalContext.get().get<FeedbackViewModel>().javaClass.simpleName}, " +
            "consent=${PrivacyState.isAgreed()}, analytics=${callbacks.contains(application)}")
    }

    /**
     * Builds whichever activity class the intent names and runs it to resumed.
     */
    private fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()

    private fun show(title: String, activity: Activity, overlay: View? = null) {
        shadowOf(Looper.getMainLooper()).idle()
        val texts = mutableListOf<String>()
        collect(activity.window.decorView, texts)
        overlay?.let { collect(it, texts) }
        println("== screen: $title — ${activity.javaClass.name}")
        println("   texts: " + texts.joinToString(" | "))
        shot++
        save(activity.window.decorView, "%02d-%s".format(shot, title.replace(Regex("[^A-Za-z0-9]+"), "-")))
        // The dialog gets its own file under the same number.
        overlay?.let { save(it, "%02d-dialog".format(shot)) }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // isShown also checks ancestors, so hidden subtrees are skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private fun save(view: View, name: String) {
        // A view with zero width or height is skipped, since createBitmap rejects a zero size.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   png: $file")
    }
}
