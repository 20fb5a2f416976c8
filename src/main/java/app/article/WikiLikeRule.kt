package app.article

import app.wiki.WikiAppRepository

/** What the comments' like rule reads of a wiki article: whether its page was visited, and whether it has sub-pages. */
class WikiAppInfo(val viewOptions: ViewOptions, val hasChildren: Boolean) {
    class ViewOptions(val isPageVisited: Boolean)
}

/**
 * The wiki article [articleId] as the comments screen knows it: its comments are only shown on the
 * opened article, so the page counts as visited; the app keeps no sub-page tree of wikis, so an
 * article counts as a leaf page.
 */
fun WikiAppRepository.getWikiApp(articleId: String): WikiAppInfo? =
    if (articleId.isEmpty()) null else WikiAppInfo(WikiAppInfo.ViewOptions(isPageVisited = true), hasChildren = false)
