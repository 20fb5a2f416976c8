/*
 * Registers Koin definitions in the NewsDetailsFragment scope: the view model is built anew on
 * each request, while the other four objects are created once per scope instance and shared within
 * it.
 */
package app.article

import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.NewsCommentEntity
import app.repository.FeedRepository
import chat.view.ChannelDividerDecoration
import org.koin.dsl.module

val mainModule = module {
    scope<NewsDetailsFragment> {

        factory<NewsDetailsViewModel>(definition = newsDetailsViewModelProvider)

        // The first argument is the instance registered under the "JsonAdapterScriptMessage"
        // qualifier; the second is resolved by type.
        scoped<NewsCommentEntity> { NewsCommentEntity(get(org.koin.core.qualifier.named("JsonAdapterScriptMessage")), get()) }

        scoped<ChannelDividerDecoration>(definition = DecorationDefinition)

        scoped<LinearLayoutManager>(definition = LinearLayoutDefinition)

        scoped<FeedRepository>(definition = FeedRepositoryDefinition)

    }
}
