// Stand-in for Anko's Fragment helper.
package org.jetbrains.anko.support.v4

import android.content.Intent
import androidx.fragment.app.Fragment

/** Anko's Fragment.startActivity as the app calls it: with no extras. */
inline fun <reified T : Any> Fragment.startActivity() = startActivity(Intent(requireActivity(), T::class.java))
