/*
 * Resolves one string for a callback. It prefers a stored override found under the resource's
 * translation key, formatted with the arguments, and otherwise uses the app's own string resource.
 */
package app.repository


class SingleStringTask(
        private val translations: TranslationsRepositoryImpl,
        private val resId: Int,
        private val callback: (String) -> Unit,
        private val formatArgs: Array<out Any?>) {

    fun run() {
        try {
            val name = translations.application.resources.getTranslationKey(resId)
            val user = translations.userDao.findUser(name)
            if (user != null) {
                callback(String.format(user.value, *formatArgs))
            } else {
                callback(translations.application.getString(resId, *formatArgs))
            }
        } catch (ex: Exception) {
            // Any exception from lookup or formatting falls back to the app string resource.
            callback(translations.application.getString(resId, *formatArgs))
        }
    }
}
