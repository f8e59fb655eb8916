/*
 * Emitter<Any?> whose emit returns at once, so every value passed in is discarded.
 */
package app.dispatch.nodes

class NodeEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
