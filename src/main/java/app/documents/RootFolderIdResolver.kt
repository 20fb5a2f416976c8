/*
 * Reads the root folder id from the scoped DocumentsAppFragment's arguments, falling back to an
 * empty string when absent.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RootFolderIdResolver : Function2<Scope, ParametersHolder, String> {

    override fun invoke(scope: Scope, handler: ParametersHolder): String {
        return scope.get<DocumentsAppFragment>().arguments?.getString("rootFolderId")
            ?: ""
    }
}
