package app.dispatch.nodes

/**
 * A transformer whose work is done by collectWith; transform hands the emitter on to it.
 */
abstract class BaseProcessor<T> : Transformer<T> {

    abstract suspend fun collectWith(value: Emitter<in T>)

    override suspend fun transform(emitter: Emitter<in T>): Any? {
        collectWith(emitter)
        return Unit
    }
}
