package app.dispatch.nodes

import runtime.coroutines.Continuation

/**
 * Unlike the other emitters, this takes non-null values only, so passing null fails to compile.
 */
class EmitLatch : Emitter<Any> {
    override fun emit(value: Any, continuation: Continuation): Any? = Unit
}
