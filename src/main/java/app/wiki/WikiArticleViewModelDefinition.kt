/*
 * Wires WikiArticleViewModel's sixteen constructor dependencies from Koin, resolving twelve by
 * type alone and four by named qualifier.
 */
package app.wiki

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val WikiArticleViewModelDefinition: Definition<WikiArticleViewModel> =
    lambda@{

        // The clicked wiki ID, wiki app ID and sender ID are all Strings, so each must carry its
        // own qualifier; swapping names would silently pass the wrong value. The dispatcher is the
        // one registered as "ApiDispatcher".
        return@lambda WikiArticleViewModel(
            prefs = get(),
            wikiRepository = get(),
            appsRepository = get(),
            commentableRepository = get(),
            feedRepository = get(),
            pageRepository = get(),
            communityRepository = get(),
            analyticsRepository = get(),
            dispatcher = get(named("ApiDispatcher")),
            featureManager = get(),
            commentEntity = get(),
            wikiArticleClickedWikiId = get(named("wikiAppClickedWikiId")),
            wikiAppId = get(named("wikiAppId")),
            senderId = get(named("senderId")),
            coyoErrorStateHandler = get(),
            translationsRepository = get(),
        )
    }
