package app.privacy.core

import app.util.core.PrefsStore

/**
 * The stored privacy consent: the splash screen asks until it is true, and revoking the agreement
 * or cancelling the account resets it.
 */
object PrivacyState {
    private const val KEY = "privacy_agreed"

    val agreement = Agreement()

    fun isAgreed() = PrefsStore.getBoolean(KEY)

    fun putBoolean(agreed: Boolean) = PrefsStore.put(KEY, agreed)

    class Agreement {
        var isAgreed: Boolean
            get() = PrivacyState.isAgreed()
            set(value) = PrivacyState.putBoolean(value)
    }
}
