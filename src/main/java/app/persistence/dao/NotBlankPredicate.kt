/*
 * True when the input has any non-whitespace character; empty or whitespace-only input gives
 * false.
 */
package app.persistence.dao

object NotBlankPredicate : (String) -> Boolean {

    override fun invoke(value: String): Boolean = !value.isBlank()
}
