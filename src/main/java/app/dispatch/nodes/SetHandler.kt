/*
 * Transformer over Nothing; transform returns null and never touches the emitter.
 */
package app.dispatch.nodes

class SetHandler : Transformer<Nothing> {
    override suspend fun transform(emitter: Emitter<in Nothing>): Any? {
        return null
    }

}
