package app.location.ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Time text of now, e.g. "2024-05-01 08:30". */
object DateUtils {
    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
}
