/*
 * Accepts a query only when it contains a non-whitespace character.
 */
package app.colleagues

object NotBlankPredicate : (String) -> Boolean {
    override fun invoke(query: String) = !query.isBlank()
}
