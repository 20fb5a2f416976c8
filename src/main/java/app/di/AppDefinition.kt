/*
 * Registers one AppDefinition singleton, built with the work scheduler from CoyoApplication's
 * companion.
 */
package app.di

import app.di.AppDefinition
import com.quaranix.messenger.android.CoyoApplication
import org.koin.dsl.module

val quaraNixModuleDefinition = module {
    single<AppDefinition> { AppDefinition(workScheduler = CoyoApplication.Companion.getWorkScheduler()) }
}
