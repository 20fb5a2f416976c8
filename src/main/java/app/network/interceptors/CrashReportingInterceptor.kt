/*
 * Passes each request on unchanged. When the chain throws an IOException, it logs the URL's path
 * and query through the crash proxy and then rethrows the same exception.
 */
package app.network.interceptors

import app.crash.CrashProxy
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CrashReportingInterceptor(private val crashProxy: CrashProxy) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        try {
            return chain.proceed(request)
        } catch (ioException: IOException) {
            // URL.file is the path plus the query string, for example "/api/users?page=2", so the
            // host is not included in the log.
            crashProxy.log(request.url.toUrl().file)
            throw ioException
        }
    }
}
