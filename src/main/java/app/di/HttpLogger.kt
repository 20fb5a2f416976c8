package app.di

import okhttp3.logging.HttpLoggingInterceptor

/** Where the HTTP logging interceptor writes (Timber). */
object HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        timber.log.Timber.tag("OkHttp").d(message)
    }
}
