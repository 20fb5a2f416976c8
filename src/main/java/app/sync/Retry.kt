package app.sync

import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs [onSuccess] up to [retries] times until it returns without throwing, waiting
 * [delayMillis] (growing linearly) between the tries; the last error is rethrown. Cancellation is
 * never retried.
 */
suspend fun <T> retry(retries: Int, delayMillis: Long = 500L, onSuccess: suspend () -> T): T {
    var attempt = 1
    while (true) {
        try {
            return onSuccess()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (attempt >= retries) throw e
            delay(delayMillis * attempt)
            attempt++
        }
    }
}
