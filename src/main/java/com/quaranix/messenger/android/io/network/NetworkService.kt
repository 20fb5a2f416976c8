package com.quaranix.messenger.android.io.network

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.atomic.AtomicInteger

/**
 * First interceptor of the base HTTP client (the build names it BaseInterceptor): counts the calls
 * in flight, so that callers can tell whether the app is talking to the server.
 */
class NetworkService : Interceptor {
    private val inFlight = AtomicInteger()

    val isBusy: Boolean get() = inFlight.get() > 0

    override fun intercept(chain: Interceptor.Chain): Response {
        inFlight.incrementAndGet()
        try {
            return chain.proceed(chain.request())
        } finally {
            inFlight.decrementAndGet()
        }
    }
}
