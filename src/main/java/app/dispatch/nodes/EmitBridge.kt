package app.dispatch.nodes

import runtime.coroutines.Continuation

class EmitBridge : Emitter<Any?> {
    override fun emit(value: Any?, continuation: Continuation): Any? = Unit
}
