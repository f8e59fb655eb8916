/*
 * Transformer whose transform never touches its emitter and returns Unit.
 */
package app.dispatch.nodes


class TransformPipe : Transformer<Any?> {
    override suspend fun transform(emitter: Emitter<in Any?>): Any? = Unit
}
