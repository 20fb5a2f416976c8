/*
 * Declares the Koin definitions for the documents feature in two scopes, one tied to
 * DocumentsAppFragment and one to DocumentsAppActivity. Both scopes publish rootFolderId, senderId
 * and documentAppFolderName under the same qualifiers. The fragment reads sender id and folder
 * name from its arguments, and the activity reads all three from intent extras. Scoped values are
 * built once per scope instance, while the repository is a factory and is rebuilt on every
 * request.
 */
package app.documents

import androidx.recyclerview.widget.LinearLayoutManager
import app.repository.DocumentsAppRepository
import app.ui.decoration.CommunityPaddingSpec
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object DocumentsAppModule {
    private val DocumentsAppModuleDefinition: Module.() -> Unit = {
        scope(named<DocumentsAppFragment>()) {
            viewModel<FileDetailsViewModel>(definition = DocumentsViewModelFactory)

            scoped<String>(named("rootFolderId"), definition = RootFolderIdResolver)

            scoped<String>(named("senderId"), definition = SenderIdArgument)

            // Whether we are in the root view of the document app
            scoped<Boolean>(named("documentAppRoot"), definition = DocumentAppRootArgument)

            // Whether authors are shown
            scoped<Boolean>(named("documentAppShowAuthor"), definition = ShowAuthorArgument)

            // Name of the current folder
            scoped<String>(named("documentAppFolderName"), definition = FolderNameArgument)

            // The adapter factory looks up the documentAppRoot and documentAppShowAuthor flags
            // declared above, so they must stay in this same scope.
            scoped<DocumentsAdapter>(definition = DocumentAppSettingsFactory)

            // Layout manager
            scoped<LinearLayoutManager>(definition = LayoutManagerFactory)

            scoped<CommunityPaddingSpec>(definition = ItemDecorationFactory)

            // Repository
            factory<DocumentsAppRepository>(definition = DocumentsRepositoryFactory)
        }

        scope(named<DocumentsAppActivity>()) {
            // These activity definitions read intent extras and fall back to an empty string when
            // an extra is missing.
            scoped<String>(named("rootFolderId"), definition = RootFolderIdExtra)

            scoped<String>(named("senderId"), definition = SenderIdExtra)

            scoped<String>(named("documentAppFolderName"), definition = FolderNameExtra)
        }
    }

    val module: Module = module(moduleDeclaration = DocumentsAppModuleDefinition)
}
