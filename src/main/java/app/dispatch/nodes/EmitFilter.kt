package app.dispatch.nodes

import runtime.coroutines.Continuation

class EmitFilter : Emitter<Any?> {
    override fun emit(value: Any?, continuation: Continuation): Any? = Unit
}
