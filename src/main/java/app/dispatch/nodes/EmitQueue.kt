/*
 * Emitter whose emit receives any value, null included, and discards it.
 */
package app.dispatch.nodes


class EmitQueue : Emitter<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
