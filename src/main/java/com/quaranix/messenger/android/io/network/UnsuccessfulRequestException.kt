package com.quaranix.messenger.android.io.network

/** Thrown when a server call answered with a non-success status, so that it is retried or reported. */
object UnsuccessfulRequestException : java.io.IOException("Unsuccessful request")
