package app.dispatch.nodes

import runtime.coroutines.Continuation

class EmitRouter : Emitter<Any?> {
    override fun emit(value: Any?, continuation: Continuation): Any? = Unit
}
