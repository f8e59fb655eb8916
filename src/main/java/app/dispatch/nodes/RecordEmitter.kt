/*
 * Emitter<Any?> whose emit ignores its argument and returns at once.
 */
package app.dispatch.nodes

class RecordEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
