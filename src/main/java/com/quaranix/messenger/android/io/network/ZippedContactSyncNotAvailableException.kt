/*
 * Exception subclass taking an optional message and cause, both forwarded to Exception.
 */
package com.quaranix.messenger.android.io.network

class ZippedContactSyncNotAvailableException constructor(
    message: String = "",
    cause: Throwable? = null
) : Exception(message, cause)
