/*
 * Reads the sender id from the fragment's arguments, yielding an empty string when no value is
 * present.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SenderIdArgument: Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, params: ParametersHolder): String {
        return scope.get<DocumentsAppFragment>().arguments?.getString("senderId") ?: ""
    }
}
