package app.dispatch.nodes

/**
 * One step of a dispatch chain: it pushes its values into the given emitter.
 */
interface Transformer<T> {
    suspend fun transform(emitter: Emitter<in T>): Any?
}
