/*
 * Keeps a suspending emitter-receiver block with vararg transformers, but transform calls neither
 * and yields null.
 */
package app.dispatch.nodes

class CompositeHandler(
    @JvmField var block: suspend Emitter<in Nothing>.() -> Unit,
    @JvmField vararg var transformer: Transformer<Nothing>
) : Transformer<Nothing> {
    override suspend fun transform(emitter: Emitter<in Nothing>): Any? {
        return null
    }
}
