/*
 * Registers NotificationRepository and AppsRepository as singletons, each built by its own
 * definition object.
 */
package app.di

import app.apps.AppsRepository
import org.koin.dsl.module
import app.repository.NotificationRepository

val RepositoryModule = module {
    single<NotificationRepository>(definition = ApiBackedRepositoryDefinition)
    single<AppsRepository>(definition = ListDataSourceDefinition)
}
