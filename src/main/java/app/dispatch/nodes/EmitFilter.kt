/*
 * Emitter whose emit returns Unit at once, whatever value is passed.
 */
package app.dispatch.nodes


class EmitFilter : Emitter<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
