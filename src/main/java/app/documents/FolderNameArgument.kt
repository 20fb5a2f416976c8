package app.documents

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Folder name from the fragment's arguments; empty if absent.
 */
object FolderNameArgument: Function2<Scope, DefinitionParameters, String> {
    override fun invoke(scope: Scope, params: DefinitionParameters): String {
        return scope.get<DocumentsAppFragment>().arguments?.getString("documentAppFolderName") ?: ""
    }
}
