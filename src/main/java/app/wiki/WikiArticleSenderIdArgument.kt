/*
 * Supplies the WikiArticleFragment's "senderId" argument, or an empty string when absent.
 */
package app.wiki

import org.koin.core.definition.Definition

val WikiArticleSenderIdArgument: Definition<String> =
    lambda@{

        return@lambda get<WikiArticleFragment>().arguments?.getString("senderId", "") ?: ""
    }
