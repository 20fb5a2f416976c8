package app.documents

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Authors are shown unless the argument explicitly says false.
 */
object ShowAuthorArgument: Function2<Scope, DefinitionParameters, Boolean> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Boolean {
        return scope.get<DocumentsAppFragment>().arguments?.getBoolean("documentAppShowAuthor") ?: true
    }
}
