package app.colleagues

object SearchQueryBuilder : (String) -> String {
    override fun invoke(query: String): String {
        // Double quotes end the quoted pattern, so they are escaped by doubling.
        val escaped = query.replace("\"", "\"\"")
        // Matches the text anywhere in any of three columns, e.g. a"b gives %a""b%.
        return "((displayName LIKE \"%$escaped%\") OR (jobTitle LIKE \"%$escaped%\") OR (department LIKE \"%$escaped%\"))"
    }
}
