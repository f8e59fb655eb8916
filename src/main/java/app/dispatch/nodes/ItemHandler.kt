/*
 * Transformer over Nothing; transform emits nothing and always returns null.
 */
package app.dispatch.nodes

class ItemHandler : Transformer<Nothing> {
    override suspend fun transform(emitter: Emitter<in Nothing>): Any? {
        return null
    }
}
