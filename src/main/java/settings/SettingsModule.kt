/*
 * Registers with Koin the view models for settings, content language and About, plus a layout
 * manager and an adapter scoped to each LanguageActivity.
 */
package settings

import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import about.AboutViewModel
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Settings, content language and About.
 */
val settingsModule = module {
    viewModel {
        // Notification permission is read once, when the view model is created, so a later change
        // in system settings shows only in a new instance.
        SettingsViewModel(
            get(),
            get(named("MainScheduler")),
            NotificationManagerCompat.from(androidContext()).areNotificationsEnabled(),
            get()
        )
    }
    viewModel { LanguageViewModel(get(), get(), get(named("ApiDispatcher")), get()) }
    viewModel { AboutViewModel(get(), get(), get()) }
    scope<LanguageActivity> {
        scoped { LinearLayoutManager(get<LanguageActivity>()) }
        // The activity itself is passed as the adapter's listener, so it must implement
        // LanguageSelectionListener.
        scoped { LanguageAdapter(get<LanguageActivity>()) }
    }
}
