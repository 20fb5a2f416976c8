/*
 * Function object that returns its input with leading and trailing whitespace removed.
 */
package app.persistence.dao

internal object TrimTransform : (String) -> String {

    override fun invoke(value: String): String = value.trim()
}
