/*
 * Supplies the WikiArticleFragment's "wikiAppId" argument, or an empty string when absent.
 */
package app.wiki

import org.koin.core.definition.Definition

val WikiArticleWikiAppIdArgument: Definition<String> =
    lambda@{

        return@lambda get<WikiArticleFragment>().arguments?.getString("wikiAppId", "") ?: ""
    }
