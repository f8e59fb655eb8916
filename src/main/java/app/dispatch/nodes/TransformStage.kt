/*
 * Transformer carrying a Functions.Combiner and source array, both ignored by transform.
 */
package app.dispatch.nodes

import runtime.functions.Functions

class TransformStage : Transformer<Any?> {
    /**
     * Fields start null and are set from outside; no accessors exist.
     */
    @JvmField
    var instance: Functions.Combiner? = null

    @JvmField
    var sources: Array<Transformer<Any?>>? = null

    override suspend fun transform(emitter: Emitter<in Any?>): Any? = Unit
}
