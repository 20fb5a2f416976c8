package app.documents

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Supplies the sender id from the fragment's arguments.
 */
object SenderIdArgument: Function2<Scope, DefinitionParameters, String> {
    override fun invoke(scope: Scope, params: DefinitionParameters): String {
        // Missing arguments or key yield an empty string.
        return scope.get<DocumentsAppFragment>().arguments?.getString("senderId") ?: ""
    }
}
