/*
 * Reads the folder name from the fragment's arguments, giving an empty string when the arguments
 * or the key are missing.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FolderNameArgument: Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, params: ParametersHolder): String {
        return scope.get<DocumentsAppFragment>().arguments?.getString("documentAppFolderName") ?: ""
    }
}
