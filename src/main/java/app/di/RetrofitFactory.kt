package app.di

import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.lang.reflect.Type

/**
 * Base URL of both API interfaces. DevHostInterceptor replaces this host with the stored domain
 * (and its port) and the first path segment with the stored api context.
 */
const val DEV_BASE_URL = "https://dev.intranet.example/"

/**
 * The Retrofit setup shared by CoyoApiInterface and OnboardApiInterface (ApiInterfaceProvider,
 * OnboardApiInterfaceProvider): RxJava2 calls subscribed on the given scheduler, response bodies
 * through [emptyBodyConverterFactory], then Moshi. The same builder as createRetrofitBuilder in
 * NetworkModules.kt, kept apart from the module declarations so that the API interfaces do not
 * depend on every repository the modules name.
 */
fun createRetrofit(moshi: Moshi, scheduler: Scheduler): Retrofit.Builder =
    Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
        .addConverterFactory(emptyBodyConverterFactory)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .validateEagerly(false)
        .baseUrl(DEV_BASE_URL)

/**
 * Wraps the next converter: a body declared empty gives null instead of a parse error; a body
 * that fails to convert is logged and gives Unit (the behaviour of CallbackDispatcher kind 0).
 */
val emptyBodyConverterFactory: Converter.Factory = object : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return Converter<ResponseBody, Any?> { body ->
            if (body.contentLength() == 0L) {
                null
            } else {
                try {
                    delegate.convert(body)
                } catch (e: Exception) {
                    timber.log.Timber.e(e, e.localizedMessage)
                    Unit
                }
            }
        }
    }
}
