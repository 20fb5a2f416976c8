package app.di

import io.noties.markwon.AbstractMarkwonPlugin as MarkdownPlugin

/**
 * A Markdown plugin that escapes HTML tags and link brackets and removes indented code blocks.
 */
class MarkdownEscaper : MarkdownPlugin() {

    /**
     * Order matters only for readability here, since no replacement produces a character another
     * one targets. For example, "x<y [a]" becomes "x&lt;y \[a\]".
     */
    override fun processMarkdown(markdown: String): String {
        // Strips exactly four spaces after each newline, so eight spaces become four and a first
        // line without a leading newline keeps its indent.
        return markdown
            .replace("<", "&lt;")
            .replace("[", "\\[")
            .replace("]", "\\]")
            .replace("\n {4}".toRegex(), "\n") // No code blocks
    }

}
