/*
 * Maps the app's logging names onto Timber levels. log and debug go to debug. info and logMessage
 * go to info. warn and logWarning go to warn. error, logError and logThrowable go to error.
 * Callers may use any of the names that share a level.
 */
package logging

import timber.log.Timber

/** The app's log front: every call goes to Timber (which logs nothing unless a tree is planted). */
object Log2 {
    @JvmStatic fun log(message: String?) = Timber.d(message)
    @JvmStatic fun debug(message: String?) = Timber.d(message)
    @JvmStatic fun info(message: String?) = Timber.i(message)
    @JvmStatic fun warn(message: String?) = Timber.w(message)
    @JvmStatic fun logWarning(message: String?) = Timber.w(message)
    @JvmStatic fun logWarning(throwable: Throwable?) = Timber.w(throwable)
    @JvmStatic fun error(message: String?) = Timber.e(message)
    @JvmStatic fun error(t: Throwable?) = Timber.e(t)
    @JvmStatic fun error(t: Throwable?, message: String?) = Timber.e(t, message)
    @JvmStatic fun logError(message: String?) = Timber.e(message)
    @JvmStatic fun logError(t: Throwable?) = Timber.e(t)
    @JvmStatic fun logMessage(message: String?) = Timber.i(message)
    @JvmStatic fun logThrowable(t: Throwable?) = Timber.e(t)
}
