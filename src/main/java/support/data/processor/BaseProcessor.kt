package support.data.processor

/**
 * Hands the account data on as it came: there is no decoder in this app.
 */
object BaseProcessor {
    fun onStatusChanged(data: String): String = data
}
