/*
 * Transformer over Nothing; transform ignores the emitter and always returns null.
 */
package app.dispatch.nodes

class ValueHandler : Transformer<Nothing> {
    override suspend fun transform(emitter: Emitter<in Nothing>): Any? {
        return null
    }

}
