/*
 * Transformer typed to Int whose transform returns null without emitting any Int.
 */
package app.dispatch.nodes

class ListHandler : Transformer<Int> {
    override suspend fun transform(emitter: Emitter<in Int>): Any? {
        return null
    }


}
