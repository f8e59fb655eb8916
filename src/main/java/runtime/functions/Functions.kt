package runtime.functions

/**
 * Function types held by the transform nodes' `instance` fields.
 */
object Functions {
    interface Reducer

    interface Selector

    interface Combiner
}
