// Stand-in for AutoSize's screen adaptation: nothing is adapted here, so the activities the app leaves
// out of adaptation are taken and not kept.
package me.jessyan.autosize

class AutoSizeConfig private constructor() {
    val externalAdaptManager = ExternalAdaptManager()

    class ExternalAdaptManager {
        fun addCancelAdaptOfActivity(targetClass: Class<*>) = this
    }

    companion object {
        private val instance = AutoSizeConfig()
        @JvmStatic fun getInstance() = instance
    }
}
