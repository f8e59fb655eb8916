package app.utils.common

import android.content.res.Resources

/** dp to px. */
val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
