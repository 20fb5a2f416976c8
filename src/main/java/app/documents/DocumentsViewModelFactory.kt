/*
 * Builds a FileDetailsViewModel for Koin from named scope entries and by-type lookups, ignoring
 * passed parameters.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object DocumentsViewModelFactory : Function2<Scope, ParametersHolder, FileDetailsViewModel> {

    /**
     * Arguments are positional, so the named lookups must stay in the constructor's order.
     */
    override fun invoke(scope: Scope, handler: ParametersHolder): FileDetailsViewModel = FileDetailsViewModel(
        scope.get(),
        scope.get(named("ApiDispatcher")),
        scope.get(named("rootFolderId")),
        scope.get(named("senderId")),
        scope.get(named("documentAppFolderName")),
        scope.get(named("documentAppRoot")),
        scope.get()
    )
}
