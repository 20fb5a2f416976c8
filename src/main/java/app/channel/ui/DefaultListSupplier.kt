/*
 * Provides a shared function that does nothing when invoked.
 */
package app.channel.ui

object DefaultListSupplier : () -> Unit {
    override fun invoke() = Unit
}
