package com.mirorel.fgxxzz.rtfggf

/** Length and time texts of the guidance screens. */
object NaviText {
    fun length(metres: Int): String =
        if (metres < 1000) "${metres}米" else String.format("%.1f公里", metres / 1000.0f)

    fun duration(seconds: Int): String {
        val hours = seconds / 3600
        return if (hours == 0) "${seconds / 60}分钟" else "${hours}小时${seconds % 3600 / 60}分钟"
    }

    /** "全程…，约…", or a notice when nothing was planned (negative length). */
    fun summary(metres: Int, seconds: Int): String =
        if (metres < 0) "没有可导航的路线" else "全程${length(metres)}，约${duration(seconds)}"
}
