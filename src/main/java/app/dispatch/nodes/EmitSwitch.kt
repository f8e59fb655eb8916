/*
 * Emitter whose emit ignores the passed value and returns Unit directly.
 */
package app.dispatch.nodes


class EmitSwitch : Emitter<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
