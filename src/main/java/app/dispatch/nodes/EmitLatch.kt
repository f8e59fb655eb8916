/*
 * Emitter over non-null values only; emit ignores its argument and returns.
 */
package app.dispatch.nodes


class EmitLatch : Emitter<Any> {
    override suspend fun emit(value: Any) = Unit
}
