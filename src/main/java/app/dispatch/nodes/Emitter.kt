/*
 * Sink contract with one suspending emit per value; handlers take it as `in T`, so an
 * Emitter<Any?> fits any of them.
 */
package app.dispatch.nodes

interface Emitter<T : Any?> {
    suspend fun emit(value: T)
}
