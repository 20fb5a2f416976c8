package app.documents

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Root flag from the fragment's arguments; false if absent.
 */
object DocumentAppRootArgument: Function2<Scope, DefinitionParameters, Boolean> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Boolean {
        return scope.get<DocumentsAppFragment>().arguments?.getBoolean("documentAppRoot") ?: false
    }
}
