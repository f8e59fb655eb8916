package app.location.ui

import android.annotation.SuppressLint
import android.provider.Settings
import app.util.core.PrefsStore
import com.beltelio.vbnnhv.MainApplication
import java.util.UUID

/** The device id sent with feedback: ANDROID_ID, else a random id made once and stored. */
object DeviceInfo {
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        val androidId = Settings.Secure.getString(MainApplication.getContextHolder().contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        var id = PrefsStore.getString("device_id")
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            PrefsStore.putString("device_id", id)
        }
        return id
    }
}
