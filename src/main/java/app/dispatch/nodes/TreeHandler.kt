/*
 * Transformer over Nothing whose transform emits nothing and yields null.
 */
package app.dispatch.nodes

class TreeHandler : Transformer<Nothing> {
    override suspend fun transform(emitter: Emitter<in Nothing>): Any? {
        return null
    }
}
