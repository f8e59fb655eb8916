package lib.support.core.launch

import android.app.Activity
import android.content.Intent
import android.os.Parcelable

object ActivityStarter {
    /** Opens [cls] with the extras; each value goes in under its own type, null values are left out. */
    fun start(activity: Activity, cls: Class<*>, extras: Array<Pair<String, Any?>>) {
        val intent = Intent(activity, cls)
        extras.forEach { (key, value) ->
            when (value) {
                null -> {}
                is String -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("extra $key: unsupported type ${value.javaClass.name}")
            }
        }
        activity.startActivity(intent)
    }
}
