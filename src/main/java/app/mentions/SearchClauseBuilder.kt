package app.mentions

internal object SearchClauseBuilder : (String) -> String {

    override fun invoke(trimmedToken: String): String {
        // Double quotes delimit the LIKE patterns, so they are doubled inside the token
        val escapedToken = trimmedToken.replace("\"", "\"\"")
        // Example: token "ann" becomes four OR-ed substring tests for %ann%.
        return """((displayName LIKE "%$escapedToken%") OR (jobTitle LIKE "%$escapedToken%") OR (department LIKE "%$escapedToken%") OR (slug LIKE "%$escapedToken%"))"""
    }
}
