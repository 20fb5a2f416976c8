/*
 * Koin definition that builds NewsDetailsViewModel. Required dependencies use get, which fails
 * when a dependency is missing, while the comment, community, app and feed collaborators use
 * getOrNull and may be null.
 */
package app.article

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val newsDetailsViewModelProvider: Definition<NewsDetailsViewModel> = {
    NewsDetailsViewModel(
        get(),
        analyticsRepository = get(),
        pageRepository = get(),
        newsCommentEntity = getOrNull(),
        featureManager = get(),
        errorStateHandler = get(),
        contactDao = get(),
        appPreferences = get(),
        apiDispatcher = get(named("ApiDispatcher")),
        feedRepository = get(),
        commentsInteractor = getOrNull(),
        likeCountDao = get(),
        commentsRepository = getOrNull(),
        appRepository = getOrNull(),
        communityRepository = getOrNull(),
        translationsRepository = get(),
        newsFeed = getOrNull(),
    )
}
