/*
 * Reads whether authors are shown from the fragment's arguments, defaulting to true when the key
 * or the bundle is absent.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ShowAuthorArgument: Function2<Scope, ParametersHolder, Boolean> {
    override fun invoke(scope: Scope, params: ParametersHolder): Boolean {
        return scope.get<DocumentsAppFragment>().arguments?.getBoolean("documentAppShowAuthor", true) ?: true
    }
}
