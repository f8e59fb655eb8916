/*
 * Transformer whose transform ignores the emitter argument and returns Unit.
 */
package app.dispatch.nodes


class TransformProbe : Transformer<Any?> {
    override suspend fun transform(emitter: Emitter<in Any?>): Any? = Unit
}
