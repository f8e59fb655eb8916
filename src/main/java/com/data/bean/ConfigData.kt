package com.data.bean

/** A config entry from the server: configValue is a JSON text (for the version check, a VersionInfo). */
data class ConfigData(val configKey: String? = null, val configValue: String? = null, val status: Int = 0)

/** The version offer inside the "version_message_info" config value. */
data class VersionInfo(
    val versionId: String? = null,
    val versionBody: String? = null,
    val downloadUrl: String? = null,
    val mustUpdate: Boolean? = null
)

/** One agreement page: protocolType 1 privacy, 2 user, 7 SDK list, 8 collected-info list. */
data class AgreementInfo(val protocolType: Int = 0, val protocolUrl: String? = null)
