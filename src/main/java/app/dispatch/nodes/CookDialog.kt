/*
 * Transformer whose transform returns Unit without ever calling the emitter.
 */
package app.dispatch.nodes


class CookDialog : Transformer<Any?> {
    override suspend fun transform(emitter: Emitter<in Any?>): Any? = Unit
}
