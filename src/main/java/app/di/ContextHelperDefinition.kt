/*
 * Supplies an OfflineCacheInterceptor built on the Android context that Koin was started with.
 */
package app.di

import app.network.interceptors.OfflineCacheInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

val ContextHelperDefinition: Definition<OfflineCacheInterceptor> = {
            OfflineCacheInterceptor(androidContext())
        }
