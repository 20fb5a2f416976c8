/*
 * Builds ErrorResponseInterceptor with the same "JsonAdapterErrorResponse" adapter that
 * ApiHeadersProvider passes to ClientHeadersInterceptor.
 */
package app.di

import app.network.interceptors.ErrorResponseInterceptor
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val ErrorResponseParserProvider: Definition<ErrorResponseInterceptor> = {
    ErrorResponseInterceptor(
        adapter = get(named("JsonAdapterErrorResponse"))
    )
}
