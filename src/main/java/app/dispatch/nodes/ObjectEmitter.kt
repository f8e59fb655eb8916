/*
 * Emitter of any value whose emit does nothing, so each value is dropped.
 */
package app.dispatch.nodes

class ObjectEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
