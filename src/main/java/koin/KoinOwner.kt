/*
 * Exposes the global Koin, throwing IllegalStateException if Koin hasn't started.
 */
package koin

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

interface KoinOwner {

    val koin: Koin
        get() = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
}
