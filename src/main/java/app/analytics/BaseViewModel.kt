/*
 * Base of view models that hand translated texts to screens as LiveData. Plain lookups go to
 * getStringLive and plural ones to getQuantityStringLive on the translations repository. Several
 * names map to the same call, so subclasses can use whichever they prefer.
 */
package app.analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.TranslationsRepository

/**
 * Base of the app's view models: translated texts as LiveData, which follow a change of the
 * translations (TranslationsRepository.updateResources).
 */
abstract class BaseViewModel(private val translations: TranslationsRepository) : ViewModel() {

    /**
     * The spread passes formatArgs on unchanged, in order, to fill the template's placeholders.
     */
    fun getStringLive(resId: Int, vararg formatArgs: Any?): LiveData<String> =
        translations.getStringLive(resId, *formatArgs)

    fun getTranslation(resId: Int, vararg formatArgs: Any?): LiveData<String> =
        translations.getStringLive(resId, *formatArgs)

    fun translate(resId: Int): LiveData<String> = translations.getStringLive(resId)

    fun translationLiveData(resId: Int): LiveData<String> = translations.getStringLive(resId)

    fun formattedTranslationLiveData(resId: Int, vararg formatArgs: Any?): LiveData<String> =
        translations.getStringLive(resId, *formatArgs)

    fun liveString(resId: Int): LiveData<String> = translations.getStringLive(resId)

    /**
     * quantity picks the plural form and formatArgs fill it, so a count that appears in the text
     * must be passed in both.
     */
    fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): LiveData<String> =
        translations.getQuantityStringLive(resId, quantity, *formatArgs)

    fun getPluralTranslation(resId: Int, quantity: Int, vararg formatArgs: Any?): LiveData<String> =
        translations.getQuantityStringLive(resId, quantity, *formatArgs)
}
