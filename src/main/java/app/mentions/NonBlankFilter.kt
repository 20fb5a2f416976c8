/*
 * Keeps only tokens with at least one non-whitespace character.
 */
package app.mentions

internal object NonBlankFilter : (String) -> Boolean {

    override fun invoke(tokenToFilter: String): Boolean {
        return !tokenToFilter.isBlank()
    }
}
