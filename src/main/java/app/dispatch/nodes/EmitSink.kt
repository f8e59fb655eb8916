/*
 * Emitter whose emit takes nullable values and returns Unit, storing nothing.
 */
package app.dispatch.nodes


class EmitSink : Emitter<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
