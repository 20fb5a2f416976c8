/*
 * Strips leading and trailing whitespace from each search token.
 */
package app.mentions

internal object QueryTrimmer : (String) -> String {

    override fun invoke(token: String): String {
        return token.trim()
    }
}
