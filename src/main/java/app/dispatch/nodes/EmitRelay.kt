/*
 * Emitter whose emit returns Unit and keeps nothing of its value.
 */
package app.dispatch.nodes


class EmitRelay : Emitter<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
