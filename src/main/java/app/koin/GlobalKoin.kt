/*
 * Holds one process-wide Koin instance. A second call to start throws
 * KoinAppAlreadyStartedException and leaves the first instance in place.
 */
package app.koin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException

object GlobalKoin {
    var koin: Koin? = null

    fun start(koinApplication: KoinApplication) {
        val inst = koin
        if (inst != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }
        koin = koinApplication.koin
    }
}
