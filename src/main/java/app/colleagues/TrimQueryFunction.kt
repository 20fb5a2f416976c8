/*
 * Strips outer whitespace from a query, so "  ann " becomes "ann".
 */
package app.colleagues

object TrimQueryFunction : (String) -> String {
    override fun invoke(query: String) = query.trim().toString()
}
