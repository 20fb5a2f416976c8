package app.persistence.dao

object ContactSearchFilter : (String) -> String {

    override fun invoke(query: String): String {
        // Double quotes are doubled so the search text stays inside the SQL string literal
        val escaped = query.replace("\"", "\"\"")
        return "(contact.firstName LIKE \"%" + escaped + "%\" OR contact.lastName LIKE \"%" +
                escaped + "%\" OR contact.displayName LIKE \"%" + escaped + "%\")"
    }
}
