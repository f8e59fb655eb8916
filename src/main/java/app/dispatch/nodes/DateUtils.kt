/*
 * Emitter whose emit takes any value, null included, and ignores it.
 */
package app.dispatch.nodes


class DateUtils : Emitter<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
