package app.content

import app.ui.decoration.CommunityPaddingSpec
import app.ui.decoration.CommunityDecorationSpec
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module
import app.di.createRetrofit
import globalsearch.ContentAppApi
import globalsearch.WidgetRepositoryImpl

/**
 * Dependency injection for the [ContentAppFragment] scope
 */
object ContentAppModule {

    /**
     * Every definition lives in the ContentAppFragment scope, so it resolves only through a
     * fragment's scope. CommunityDecorationSpec is declared twice: the "AttachmentSpacing" one
     * goes to the adapter, the unqualified one to the fragment.
     */
    private val defineContentAppModuleModule: ModuleDeclaration = {

        scope<ContentAppFragment> {

            /**
             * [ContentAppViewModel]
             */
            viewModel(definition = ContentAppViewModelDefinition)

            /**
             * [CommunityDecorationSpec]
             */
            scoped(named("AttachmentSpacing"), definition = SpacingDecorationDefinition)

            /**
             * [HomepageWidgetAdapter]
             */
            scoped(definition = AdapterDefinition)

            /**
             * [NewsCommentEntity]
             */
            factory(definition = JsonAdapterDefinition)

            /**
             * [LinearLayoutManager]
             */
            scoped(definition = LayoutManagerDefinition)

            /**
             * [CommunityPaddingSpec]
             */
            scoped(definition = ItemDecorationDefinition)

            /**
             * [CommunityDecorationSpec]
             */
            scoped(definition = SpacingDefinition)

            /**
             * [WidgetRepositoryImpl]: the content app's widgets from the server
             */
            scoped {
                WidgetRepositoryImpl(
                    createRetrofit(get(), get(named("ApiScheduler")))
                        .client(get(named("TokenHttpClient")))
                        .build()
                        .create(ContentAppApi::class.java)
                )
            }
        }

    }

    val contentAppModule: Module = module(moduleDeclaration = defineContentAppModuleModule)
}
