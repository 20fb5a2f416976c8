/*
 * Declares the Koin definitions for the wiki app. The article fragment scope holds its view model,
 * three named argument values and the script message adapter, and each scoped value is created
 * once per fragment scope.
 */
package app.wiki

import app.navigation.NewsCommentEntity
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Defines the Koin module of the wiki app.
 */
object WikiModule {
    val wikiAppModule = module {

        scope<WikiAppActivity> {
        }

        scope<WikiArticleFragment> {
            viewModel(definition = WikiArticleViewModelDefinition)

            scoped(named("wikiAppClickedWikiId"), definition = WikiArticleClickedWikiIdArgument)

            scoped(named("wikiAppId"), definition = WikiArticleWikiAppIdArgument)

            scoped(named("senderId"), definition = WikiArticleSenderIdArgument)

            scoped(definition = WikiScriptMessageAdapterDefinition)
        }

        // A factory builds a new repository on every request.
        factory(definition = WikiRepositoryDefinition)
    }

}
