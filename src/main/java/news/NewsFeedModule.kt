package news

import app.article.HomeFeedsFragment
import app.article.HomeFeedsViewModelFactory
import app.article.NewsFeedViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The feeds pager: its view model lives in the HomeFeedsFragment scope. */
object NewsFeedModule {
    val module = module {
        // the news store of the news pages
        single { app.apps.NewsFeedViewModel(get(), get()) }
        scope<HomeFeedsFragment> {
            viewModel<NewsFeedViewModel>(definition = HomeFeedsViewModelFactory)
        }
    }
}
