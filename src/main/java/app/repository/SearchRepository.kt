package app.repository

import app.apps.PageRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The page and community search's server calls (search filters: api.getFilters). */
class SearchRepository(val api: CoyoApiInterface) : KoinComponent {
    /** Pages search through the page repository's paged source. */
    val pageRepository: PageRepository by inject()

    /** Communities search through the community repository's api. */
    val communityRepository: CommunityRepository by inject()
}
