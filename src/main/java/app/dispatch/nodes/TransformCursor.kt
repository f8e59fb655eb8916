/*
 * Transformer whose transform returns Unit and leaves the emitter untouched.
 */
package app.dispatch.nodes


class TransformCursor : Transformer<Any?> {
    override suspend fun transform(emitter: Emitter<in Any?>): Any? = Unit
}
