// Stand-in for AutoSize's screen adaptation: keeps the activities left out of adaptation.
package me.jessyan.autosize

class AutoSizeConfig private constructor() {
    val externalAdaptManager = ExternalAdaptManager()

    class ExternalAdaptManager {
        val cancelAdaptActivities = mutableSetOf<Class<*>>()

        fun addCancelAdaptOfActivity(targetClass: Class<*>): ExternalAdaptManager {
            cancelAdaptActivities.add(targetClass)
            return this
        }
    }

    companion object {
        private val instance = AutoSizeConfig()
        @JvmStatic fun getInstance() = instance
    }
}
