/*
 * Function object that returns its input with leading and trailing whitespace removed.
 */
package app.persistence.dao

object StringTrimmer : (String) -> String {
    override fun invoke(text: String): String = text.trim()
}
