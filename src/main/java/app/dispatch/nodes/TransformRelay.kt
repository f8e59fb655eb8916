package app.dispatch.nodes

import runtime.coroutines.Continuation
import runtime.functions.Functions

class TransformRelay : Transformer {
    /**
     * Both fields are bare public JVM fields without accessors, and each stays null until
     * assigned.
     */
    @JvmField
    var instance: Functions.Selector? = null

    @JvmField
    var sources: Array<Transformer>? = null

    override fun transform(emitter: Emitter<Any?>, continuation: Continuation): Any? = Unit
}
