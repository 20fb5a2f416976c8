/*
 * Supplies a CrashReportingInterceptor built from a single dependency that Koin resolves by type.
 */
package app.di

import app.network.interceptors.CrashReportingInterceptor
import org.koin.core.definition.Definition

val CacheDefinition: Definition<CrashReportingInterceptor> = {
CrashReportingInterceptor(get())
}
