/*
 * Transformer whose transform returns Unit, leaving the given emitter unused.
 */
package app.dispatch.nodes


class TransformTap : Transformer<Any?> {
    override suspend fun transform(emitter: Emitter<in Any?>): Any? = Unit
}
