/*
 * Null-tolerant emptiness check: null and zero-length text both count as empty.
 */
package app.location.ui

object StringUtils {
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
}
