package testsupport

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric

/** Creates the manifest's content providers, as Android does when it starts the app's process. */
object Providers {
    @JvmStatic
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    @JvmStatic
    fun tearDown() = org.koin.core.context.stopKoin()
}
