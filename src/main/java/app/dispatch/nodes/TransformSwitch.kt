/*
 * Transformer whose transform returns Unit and never calls emitter.emit.
 */
package app.dispatch.nodes


class TransformSwitch : Transformer<Any?> {
    override suspend fun transform(emitter: Emitter<in Any?>): Any? = Unit
}
