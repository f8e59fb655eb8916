/*
 * Transformer whose transform returns Unit without emitting any value.
 */
package app.dispatch.nodes


class TransformQueue : Transformer<Any?> {
    override suspend fun transform(emitter: Emitter<in Any?>): Any? = Unit
}
