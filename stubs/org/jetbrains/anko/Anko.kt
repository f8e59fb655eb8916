// Stand-in for the few Anko helpers the app calls (Anko is not served by the registry).
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

inline fun <reified T : Any> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

fun createIntent(context: Context, cls: Class<*>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, cls)
    val extras = Bundle()
    params.forEach { (key, value) ->
        when (value) {
            null -> extras.putString(key, null)
            is String -> extras.putString(key, value)
            is Int -> extras.putInt(key, value)
            is Long -> extras.putLong(key, value)
            is Boolean -> extras.putBoolean(key, value)
            is java.io.Serializable -> extras.putSerializable(key, value)
            is android.os.Parcelable -> extras.putParcelable(key, value)
            else -> extras.putString(key, value.toString())
        }
    }
    return intent.putExtras(extras)
}

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
