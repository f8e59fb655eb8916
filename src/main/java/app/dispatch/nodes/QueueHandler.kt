/*
 * Transformer over Nothing; transform never calls the emitter and returns null.
 */
package app.dispatch.nodes

class QueueHandler : Transformer<Nothing> {
    override suspend fun transform(
        emitter: Emitter<in Nothing>
    ): Any? {
        return null
    }
}
