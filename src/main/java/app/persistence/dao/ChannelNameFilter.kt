package app.persistence.dao

object ChannelNameFilter : (String) -> String {

    override fun invoke(query: String): String {
        // Double quotes are doubled so the search text stays inside the SQL string literal
        val escaped = query.replace("\"", "\"\"")
        return "(channel.name LIKE \"%$escaped%\")"
    }
}
