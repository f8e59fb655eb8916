package app.dispatch.nodes

import runtime.coroutines.Continuation

class TransformQueue : Transformer {
    override fun transform(emitter: Emitter<Any?>, continuation: Continuation): Any? = Unit
}
