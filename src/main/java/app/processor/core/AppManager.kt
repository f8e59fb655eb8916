package app.processor.core

import android.app.Activity

/**
 * Keeps the app's live activities (fed by MainApplication's lifecycle callbacks); exitApp finishes them all.
 */
class AppManager private constructor() {
    private val activities = LinkedHashSet<Activity>()

    fun onActivityResumed(activity: Activity) {
        activities.add(activity)
    }

    fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    /** The app went to the background: nothing is kept for it. */
    fun onAppStopped() {}

    fun exitApp() {
        activities.toList().forEach { if (!it.isFinishing) it.finish() }
        activities.clear()
    }

    companion object {
        @JvmField
        val instance = AppManager()

        fun getInstance() = instance
    }
}
