/*
 * Emitter<Any?> whose emit drops every value and returns immediately.
 */
package app.dispatch.nodes

class TreeEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
