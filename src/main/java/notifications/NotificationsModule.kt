/*
 * Koin definitions for the notifications tab: one shared NotificationDao and
 * NotificationRepository, and a view model that receives the dispatcher registered as
 * ApiDispatcher.
 */
package notifications

import app.persistence.dao.NotificationDao
import app.repository.NotificationRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The notifications tab: its store, repository and view model.
 */
val notificationsModule = module {
    single { NotificationDao() }
    single { NotificationRepository(get(), get(), get()) }
    viewModel { NotificationsViewModel(get(), get(), get(), get(named("ApiDispatcher")), get(), get()) }
}
