/*
 * Koin definition function that builds a CommentsViewModel by resolving each constructor argument
 * from the given scope; the parameters holder is ignored.
 */
package app.article

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NewsViewModelFactory : (Scope, ParametersHolder) -> CommentsViewModel {

    override fun invoke(scope: Scope, it: ParametersHolder): CommentsViewModel {
        return CommentsViewModel(
            errorHandler = scope.get(),
            uniqizer = scope.get(),
            fileUploader = scope.get(),
            fileTransferManager = scope.get(),
            contactUtils = scope.get(),
            dispatcher = scope.get(named("ApiDispatcher")),
            uiContext = scope.get(named("MainDispatcher")),
            webSocketSubscriptionManager = scope.get(),
            sharedPrefsStorage = scope.get(),
            commentsInteractor = scope.get(),
            likesRepository = scope.get(),
            contactRepository = scope.get(),
            attachmentDaoWrapper = scope.get(),
            commentDaoWrapper = scope.get(),
            timelineRepository = scope.get(),
            newsDao = scope.get(),
            wikiAppRepository = scope.get(),
            fileDetailsDao = scope.get(),
            translationsRepository = scope.get(),
            commentableRepository = scope.get()
        )
    }
}
