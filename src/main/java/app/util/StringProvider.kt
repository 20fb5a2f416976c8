package app.util

/**
 * Looks up a plain string resource by id.
 */
fun interface StringProvider {
    fun getString(resId: Int): String
}
