package lib.support.core.launch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object ActivityStarter {
    /** Opens [cls] with the extras; each value goes in under its own type, null values are left out. */
    fun start(activity: Activity, cls: Class<*>, extras: Array<Pair<String, Any?>>) {
        val intent = Intent(activity, cls)
        extras.forEach { (key, value) ->
            when (value) {
                null -> {}
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("extra $key: unsupported type ${value.javaClass.name}")
            }
        }
        activity.startActivity(intent)
    }
}
