package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor(private val baseLoggingInterceptor: HttpLoggingInterceptor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        // Attachment and temp-upload paths skip the logging interceptor. For example,
        // /api/message-channels/7/attachments/3 is proceeded directly.
        return if (!request.url.toUrl().path.matches("(/(api|web)/message-channels/.+/attachments/.+)|(/(api|web)/uploads/temp)".toRegex())) {
            try {
                baseLoggingInterceptor.intercept(chain)
            } catch (e: Throwable) {
                timber.log.Timber.e(e)
                // If logging throws, the error is reported and the request proceeds without
                // logging.
                return chain.proceed(request)
            }
        } else {
            chain.proceed(request)
        }
    }
}
