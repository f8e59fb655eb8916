/*
 * Transformer over Nothing whose transform returns Unit, not null, leaving the emitter untouched.
 */
package app.dispatch.nodes

class NoopSink : Transformer<Nothing> {
    override suspend fun transform(emitter: Emitter<in Nothing>): Any = Unit
}
