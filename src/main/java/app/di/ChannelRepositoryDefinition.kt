/*
 * Registers a CookieSessionInterceptor singleton whose shared-preferences storage is resolved by
 * type.
 */
package app.di

import app.network.interceptors.CookieSessionInterceptor
import org.koin.dsl.module

val cookieSessionInterceptorDefinition = module {
    single<CookieSessionInterceptor> { CookieSessionInterceptor(sharedPrefsStorage = get()) }
}
