/*
 * Wraps ErrorStateHandler as a (Throwable) -> Unit function that can serve as an error callback.
 */
package app.contactdetails

import app.config.ErrorStateHandler

class ErrorHandlerRef(private val errorStateHandler: ErrorStateHandler) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        errorStateHandler.handle(throwable)
    }
}
