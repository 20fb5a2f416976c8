/*
 * Supplies the WikiArticleFragment's "wikiAppClickedWikiId" argument, or an empty string when
 * absent.
 */
package app.wiki

import org.koin.core.definition.Definition

val WikiArticleClickedWikiIdArgument: Definition<String> =
    lambda@{

        return@lambda get<WikiArticleFragment>().arguments?.getString("wikiAppClickedWikiId", "") ?: ""
    }
