/*
 * Holds a suspending block run with an emitter as receiver, plus a vararg array of transformers;
 * transform reads neither and returns null.
 */
package app.dispatch.nodes

class BranchHandler(
    @JvmField var block: suspend Emitter<in Nothing>.() -> Unit,
    @JvmField vararg var transformer: Transformer<Nothing>
) : Transformer<Nothing> {
    override suspend fun transform(emitter: Emitter<in Nothing>): Any? {
        return null
    }
}
