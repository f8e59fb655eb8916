/*
 * Transformer over Nothing whose transform returns null without ever calling the emitter.
 */
package app.dispatch.nodes

class ArrayHandler : Transformer<Nothing> {
    override suspend fun transform(emitter: Emitter<in Nothing>): Any? {
        return null
    }
}
