/*
 * Robolectric tests of three small parts. A FallbackEmitter replays its block into a given
 * Emitter. The first main-dispatcher factory from CoroutineServiceLoader runs work on the main
 * looper. The theme value falls back to ThemeNormal until a "theme" key is stored.
 */
package app.dispatch.nodes

import android.os.Looper
import app.permission.ui.theme
import app.util.core.PrefsStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CoroutineServiceLoader

@RunWith(AppTestRunner::class)
class LibPartsTest {

    @Test
    fun fallbackEmitterEmitsItsBlockIntoTheCollector() = runBlocking {
        val got = mutableListOf<Int>()
        val node: Transformer<Int> = FallbackEmitter { emit(1); emit(2) }
        node.transform(object : Emitter<Int> {
            override suspend fun emit(value: Int) { got += value }
        })
        assertEquals(listOf(1, 2), got)
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun loaderGivesAWorkingMainDispatcher() {
        val main = CoroutineServiceLoader.loadMainDispatcherFactories().next().createDispatcher(emptyList())
        var ranOnMain = false
        CoroutineScope(main).launch { ranOnMain = Looper.myLooper() == Looper.getMainLooper() }
        // The launch is posted, not run inline, so the flag stays false until the main looper is
        // idled.
        assertFalse(ranOnMain)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ranOnMain)
        // The exception-handler loader must also yield at least one handler.
        assertTrue(CoroutineServiceLoader.loadExceptionHandlers().next() is CoroutineExceptionHandler)
    }

    @Test
    fun themeIsStoredValueOrThemeNormal() {
        // Relies on no "theme" entry being stored when the test starts.
        assertEquals(com.base.app.R.style.ThemeNormal, theme)
        PrefsStore.put("theme", android.R.style.Theme_Black)
        assertEquals(android.R.style.Theme_Black, theme)
    }
}
