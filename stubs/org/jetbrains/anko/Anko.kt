// Stand-in for the few Anko helpers the app calls (Anko is not served by the registry).
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import android.widget.TextView

/** Anko's startActivity as the app calls it: with no extras. */
inline fun <reified T : Any> Context.startActivity() = startActivity(Intent(this, T::class.java))

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
