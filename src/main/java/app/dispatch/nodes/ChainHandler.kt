/*
 * Holds a non-suspending emitter-receiver block and vararg transformers; transform ignores both
 * fields and returns null.
 */
package app.dispatch.nodes

class ChainHandler(
    @JvmField var block: Emitter<in Nothing>.() -> Unit,
    @JvmField vararg var transformer: Transformer<Nothing>
) : Transformer<Nothing> {
    override suspend fun transform(emitter: Emitter<in Nothing>): Any? {
        return null
    }
}
