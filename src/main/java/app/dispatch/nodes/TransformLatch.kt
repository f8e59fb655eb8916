package app.dispatch.nodes

import runtime.coroutines.Continuation

class TransformLatch : Transformer {
    override fun transform(emitter: Emitter<Any?>, continuation: Continuation): Any? = Unit
}
