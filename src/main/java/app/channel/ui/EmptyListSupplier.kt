/*
 * Provides a shared no-argument function whose invocation has no effect.
 */
package app.channel.ui

object EmptyListSupplier : () -> Unit {
        override fun invoke() = Unit
    }
