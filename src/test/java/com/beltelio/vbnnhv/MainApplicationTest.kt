/*
 * Checks MainApplication's startup: the process name it reads, a FeedbackViewModel from Koin's
 * global context, the context holder, and that activity tracking is registered only once consent
 * is stored.
 */
package com.beltelio.vbnnhv

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.privacy.core.PrivacyState
import com.viewmodel.feedback.FeedbackViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import testsupport.AppTestRunner

@RunWith(AppTestRunner::class)
class MainApplicationTest {

    private val app = RuntimeEnvironment.getApplication() as MainApplication

    private fun lifecycleCallbacks(): List<*> {
        // Application keeps the registered callbacks in a private list, read here by reflection.
        val field = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
        field.isAccessible = true
        return field.get(app) as List<*>
    }

    @Test
    fun startsInItsOwnProcessWithKoin() {
        assertEquals(app.processName, app.readProcessName(app))
        assertNotNull(GlobalContext.get().get<FeedbackViewModel>())
        assertEquals(app, MainApplication.getContextHolder())
    }

    @Test
    fun analyticsWaitForConsent() {
        // first launch: no consent stored, so no analytics and no activity tracking
        assertFalse(PrivacyState.isAgreed())
        assertFalse(lifecycleCallbacks().contains(app))

        PrivacyState.agreement.isAgreed = true
        // Koin is stopped first because starting it again while it runs throws, and onCreate
        // starts it.
        stopKoin()
        app.onCreate()
        assertTrue(lifecycleCallbacks().contains(app))
    }
}
