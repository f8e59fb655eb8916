/*
 * Transformer whose transform returns Unit and emits nothing to the emitter.
 */
package app.dispatch.nodes


class TransformLatch : Transformer<Any?> {
    override suspend fun transform(emitter: Emitter<in Any?>): Any? = Unit
}
