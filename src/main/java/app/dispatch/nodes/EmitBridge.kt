/*
 * Emitter whose emit accepts any nullable value and returns Unit unused.
 */
package app.dispatch.nodes


class EmitBridge : Emitter<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
