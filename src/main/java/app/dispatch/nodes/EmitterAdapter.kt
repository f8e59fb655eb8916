/*
 * Emitter<Any?> whose emit drops each value, null included, and returns immediately.
 */
package app.dispatch.nodes

class EmitterAdapter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
