package app.sync

import kotlinx.coroutines.delay

/**
 * Runs [onSuccess] up to [retries] times, waiting [initialDelay] ms before the second try and twice as long before
 * each further one; the last failure is thrown.
 */
suspend fun <T> retry(retries: Int = 3, initialDelay: Long = 500L, onSuccess: suspend () -> T): T {
    var wait = initialDelay
    repeat(retries - 1) {
        try {
            return onSuccess()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            delay(wait)
            wait *= 2
        }
    }
    return onSuccess()
}
