package app.util.core

import android.content.Context
import android.content.pm.PackageManager

object ChannelHelper {
    /**
     * The channel written in the manifest's CHANNEL meta-data; empty when there is none.
     */
    fun getChannel(context: Context): String {
        return try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get("CHANNEL")?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
