package app.article

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition that returns a CommentsViewModel. The two named dispatchers are told apart by
 * qualifier, and the plain dispatcher uses the unqualified binding. Every dependency must be
 * bound.
 */
object NewsViewModelFactory : (Scope, ParametersHolder) -> CommentsViewModel {

    override fun invoke(scope: Scope, it: ParametersHolder): CommentsViewModel {
        return CommentsViewModel(
            errorHandler = scope.get(),
            coroutineCtx = scope.get(),
            uploadManager = scope.get(),
            fileTransferManager = scope.get(),
            dispatcher = scope.get(),
            apiDispatcher = scope.get(named("ApiDispatcher")),
            mainDispatcher = scope.get(named("MainDispatcher")),
            webSocketTopicManager = scope.get(),
            sharedPrefsStorage = scope.get(),
            interactor = scope.get(),
            newsRepository = scope.get(),
            chatRepository = scope.get(),
            uploadRepository = scope.get(),
            commentRepository = scope.get(),
            timelineRepository = scope.get(),
            likeCountDao = scope.get(),
            wikiAppRepository = scope.get(),
            fileDetailsDao = scope.get(),
            translations = scope.get(),
            commentableRepository = scope.get()
        )
    }
}
