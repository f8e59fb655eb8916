/*
 * Emitter whose emit accepts anything, null included, and simply returns Unit.
 */
package app.dispatch.nodes


class EmitTap : Emitter<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
