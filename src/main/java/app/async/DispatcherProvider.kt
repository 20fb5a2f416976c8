/*
 * Exposes the main, default and IO coroutine dispatchers as lazy values resolved on first access;
 * the open getters for IO and main let subclasses return other dispatchers.
 */
package app.async

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * A service locator with default dispatcher implementations for coroutines.
 */
open class DispatcherProvider {
    @JvmField
    val mainDispatcher: Lazy<CoroutineDispatcher> = lazy { Dispatchers.Main }
    @JvmField
    val defaultDispatcher: Lazy<CoroutineDispatcher> = lazy { Dispatchers.Default }
    @JvmField
    val ioDispatcher: Lazy<CoroutineDispatcher> = lazy { Dispatchers.IO }

    open fun getIoDispatcher() = ioDispatcher.value
    open fun getMainDispatcher() = mainDispatcher.value

}
