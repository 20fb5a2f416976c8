package app.resources

import app.repository.TranslationsRepository

/** A text given by its string resource (0: no text), read through the app's translations. */
data class StringResource(val resId: Int) {
    fun resolve(translations: TranslationsRepository): String = if (resId == 0) "" else translations.getString(resId)
}
