/*
 * Holds a suspending emitter-receiver block that also takes one Any? argument, plus vararg
 * transformers; transform uses neither and returns null.
 */
package app.dispatch.nodes

class ChainCollection(
    @JvmField var block: suspend Emitter<in Nothing>.(Any?) -> Unit,
    @JvmField vararg var transformer: Transformer<Nothing>
) : Transformer<Nothing> {
    override suspend fun transform(emitter: Emitter<in Nothing>): Any? {
        return null
    }
}
