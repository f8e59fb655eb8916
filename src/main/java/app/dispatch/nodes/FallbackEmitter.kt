/*
 * Processor whose collectWith runs the stored block with the given emitter as receiver, so the
 * block's emits reach that emitter.
 */
package app.dispatch.nodes

class FallbackEmitter<T>(@JvmField val block: suspend Emitter<in T>.() -> Unit) : BaseProcessor<T>() {
    override suspend fun collectWith(value: Emitter<in T>) {
        block(value)
    }
}
