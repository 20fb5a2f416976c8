/*
 * Resolves a plural string for a callback. It first tries a stored override found under the
 * resource's translation key plus a suffix and formats it with the arguments. Otherwise it uses
 * the platform quantity string.
 */
package app.repository


class QuantityStringTask(
        private val translations: TranslationsRepositoryImpl,
        private val resId: Int,
        private val keySuffix: String,
        private val callback: (String) -> Unit,
        private val formatArgs: Array<out Any?>,
        private val quantity: Int) {

    fun run() {
        try {
            val resources = translations.application.resources
            // With suffix "_one", a key k is looked up as "k_one".
            val user = translations.userDao.findUser(resources.getTranslationKey(resId) + keySuffix)
            if (user != null) {
                callback(String.format(user.value, *formatArgs))
            } else {
                callback(translations.application.resources.getQuantityString(resId, quantity, *formatArgs))
            }
        } catch (ex: Exception) {
            // Lookup or formatting failures also fall back to the platform quantity string.
            callback(translations.application.resources.getQuantityString(resId, quantity, *formatArgs))
        }
    }
}
