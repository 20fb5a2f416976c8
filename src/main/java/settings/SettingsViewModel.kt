/*
 * Holds the settings screen's translated texts and the notification permission as live values, all
 * set up when the view model is created.
 */
package settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.BaseViewModel
import app.data.AppPreferences
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import io.reactivex.Scheduler

/**
 * Texts and state of the settings screen: security, content language and whether the device lets
 * the app post notifications.
 */
class SettingsViewModel(
    val preferences: AppPreferences,
    val scheduler: Scheduler,
    notificationsEnabled: Boolean,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository) {

    /**
     * Fixed at construction; nothing here changes it later.
     */
    val permissionState: LiveData<Boolean> = MutableLiveData(notificationsEnabled)

    val securityTitle: LiveData<String> = translationsRepository.getStringLive(R.string.h6_settings_security_title)
    val securityDescription: LiveData<String> = translationsRepository.getStringLive(R.string.h6_settings_security_description)
    val contentLanguageTitle: LiveData<String> = translationsRepository.getStringLive(R.string.h6_settings_content_language_title)
    /**
     * A stored content language is shown as it is; a blank one falls back to the translated
     * default text.
     */
    val contentLanguageDescription: LiveData<String> =
        preferences.getContentLanguage().takeIf { it.isNotBlank() }?.let { MutableLiveData(it) }
            ?: translationsRepository.getStringLive(R.string.h6_settings_content_language_default)
}
