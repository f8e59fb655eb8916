/*
 * Turns both strings into int parts and decides at the first part that differs.
 */
package common.util.helper

/** Compares dotted versions part by part as numbers: "1.0.0" < "1.1.0" < "1.10.0"; a missing part counts 0. */
object VersionUtils {
    fun needUpdate(localVersion: String, latestVersion: String): Boolean {
        val local = parts(localVersion)
        val latest = parts(latestVersion)
        for (i in 0 until maxOf(local.size, latest.size)) {
            val a = local.getOrElse(i) { 0 }
            val b = latest.getOrElse(i) { 0 }
            if (a != b) return b > a
        }
        return false
    }

    fun isNewer(localVersion: String, latestVersion: String): Boolean = needUpdate(localVersion, latestVersion)

    /**
     * Example: "v1.2" against "1.2.1" gives [1,2] and [1,2,1]; part 2 is 0 against 1, so
     * needUpdate is true. A non-numeric part such as the x in "1.x" reads as 0.
     */
    private fun parts(version: String): List<Int> =
        version.trim().removePrefix("V").removePrefix("v").split('.').map { it.trim().toIntOrNull() ?: 0 }
}
