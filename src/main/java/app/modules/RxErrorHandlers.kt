package app.modules

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * RxJava's global error handlers: errors that no subscriber could take (a stream already
 * disposed, a subscribe without onError) are logged instead of ending the process.
 */
object RxErrorHandlers {

    /** Set while the application class loads, before anything else runs. */
    @JvmField
    val LOG = Consumer<Throwable> { Timber.e(it) }

    /** Set by the start: unwraps the undelivered error before logging it. */
    @JvmField
    val UNDELIVERED = Consumer<Throwable> { error ->
        val cause = if (error is UndeliverableException && error.cause != null) error.cause!! else error
        Timber.w(cause, "Undelivered Rx error")
    }
}
