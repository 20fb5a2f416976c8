package app.home

/**
 * Receives a loading flag, e.g. the host activity's toolbar loading indicator.
 */
interface BooleanConsumer {
    fun accept(loading: Boolean)
}
