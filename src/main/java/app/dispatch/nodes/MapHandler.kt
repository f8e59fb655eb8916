/*
 * Transformer over Nothing; transform leaves the emitter untouched and returns null.
 */
package app.dispatch.nodes

class MapHandler : Transformer<Nothing> {
    override suspend fun transform(emitter: Emitter<in Nothing>): Any? {
        return null
    }

}
