package app.mentions

/** The mention slugs of [text], in order of appearance (see app.article.extractMentions). */
fun extractMentions(text: String): List<String> = app.article.extractMentions(text)
