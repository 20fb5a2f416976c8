package app.common

import io.reactivex.functions.Consumer
import timber.log.Timber

/** Error consumers of streams whose failures are only logged. */
object ErrorLoggers {
    @JvmField
    val logError: Consumer<Throwable> = Consumer { Timber.e(it) }
}
