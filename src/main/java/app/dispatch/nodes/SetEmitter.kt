/*
 * Emitter of any value, null included, whose emit discards it without suspending.
 */
package app.dispatch.nodes

class SetEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
