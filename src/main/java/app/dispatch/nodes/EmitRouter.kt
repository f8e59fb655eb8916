/*
 * Emitter whose emit accepts any value and returns without acting on it.
 */
package app.dispatch.nodes


class EmitRouter : Emitter<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
