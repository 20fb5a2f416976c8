/*
 * Koin wiring for the comments screen: one app-wide CommentsInteractor, plus a scope tied to
 * CommentsFragment that holds its view model, list layout objects, adapter, presenters and
 * repositories. Scoped entries are built once per fragment scope and shared by every lookup in
 * that scope, while factory entries are built anew on each lookup.
 */
package app.article

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.CommentsPresenter
import app.mentions.ContactPresenter
import app.repository.FeedRepository
import app.wiki.WikiAppRepository
import com.quaranix.messenger.android.feature.home.news.CommentsAdapter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object CommentsModule {
val commentsModule = module {
    // comments on the server, shared by every comments screen
    single { app.apps.CommentsInteractor(get(), get(), get()) }

    scope<CommentsFragment> {
        viewModel<CommentsViewModel>(definition = NewsViewModelFactory)

        scoped<RecyclerView.ItemDecoration> { DividerItemDecoration(androidContext(), DividerItemDecoration.VERTICAL) }

        scoped { LinearLayoutManager(androidContext()) }

        factory<CommentsAdapter>(definition = commentsAdapterProvider)

        scoped<ContactPresenter>(definition = commentsDefinition)

        scoped(named("CommentsLayoutManager")) {
            LinearLayoutManager(androidContext())
        }

        factory<CommentsPresenter>(definition = CommentsPresenterDefinition)

        // A factory, so each lookup gets a fresh horizontal manager, since a LayoutManager can be
        // attached to only one RecyclerView at a time.
        factory(named("AttachmentsLayoutManager")) {
            LinearLayoutManager(androidContext(), LinearLayoutManager.HORIZONTAL, false)
        }

        // Hands the repository factory both this scope and the parameters given at lookup.
        factory<WikiAppRepository> { RepositoryFactory(this, it) }

        scoped<FeedRepository>(definition = LikesRepositoryFactory)
    }
}
}
