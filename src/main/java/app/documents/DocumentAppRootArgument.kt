/*
 * Reads the "documentAppRoot" flag from the scoped fragment's arguments, yielding false when the
 * bundle or key is absent.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DocumentAppRootArgument: Function2<Scope, ParametersHolder, Boolean> {
    override fun invoke(scope: Scope, params: ParametersHolder): Boolean {
        return scope.get<DocumentsAppFragment>().arguments?.getBoolean("documentAppRoot") ?: false
    }
}
