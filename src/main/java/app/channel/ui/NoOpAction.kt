/*
 * Callback with no arguments whose invocation does nothing at all.
 */
package app.channel.ui

object NoOpAction : () -> Unit {
    override fun invoke() { }
}
