package app.channel.ui

import app.config.ErrorSink
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Hands a stream's error to the app's error handling; [tag] tells the call sites apart in the log.
 */
class ErrorConsumer(private val errorHandler: ErrorSink, private val tag: Int) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.d(throwable, "error %d", tag)
        errorHandler.handle(throwable)
    }

    companion object {
        /** Only logs the error as a warning. */
        @JvmField
        val logWarning: Consumer<Throwable> = Consumer { Timber.w(it) }
    }
}
