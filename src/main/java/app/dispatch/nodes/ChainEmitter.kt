/*
 * Emitter accepting any value, including null; emit returns at once and discards every value it
 * receives.
 */
package app.dispatch.nodes

class ChainEmitter : Emitter<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
