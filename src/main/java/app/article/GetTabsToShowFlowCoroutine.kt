/*
 * Collects the apps flow for the current feed source and sender, running upstream on the IO
 * dispatcher and dropping loading results. Each success whose data is an AppResponse is appended
 * to the shared tab list with the view model's page title copied in. The list is then set on
 * appsState; other results are ignored.
 */
package app.article

import app.repository.Resource
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn

class GetTabsToShowFlowCoroutine(
    private val feedsViewModel: NewsFeedViewModel,
    private val tabs: MutableList<AppResponse>
) {
    suspend fun run() {
        // A null feedSource is passed as an empty string.
        feedsViewModel.appsRepository.fetchApps(
            feedsViewModel.feedSource ?: "",
            feedsViewModel.senderId
        )
            .flowOn(Dispatchers.IO)
            .filter { it !is Resource.LoadingResult<*> }
            .collect(TabsFlowCollector(feedsViewModel, tabs))
    }

    private class TabsFlowCollector(
        private val feedsViewModel: NewsFeedViewModel,
        private val tabs: MutableList<AppResponse>
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            if (value is Resource.SuccessResult<*>) {
                (value.data as? AppResponse)?.let { appResponse ->
                    tabs.add(appResponse.copy(pageTitle = feedsViewModel.pageTitle))
                }
                // Runs for every success, even when data isn't an AppResponse, and sets the same
                // list instance again.
                feedsViewModel.appsState.value = tabs
            }
        }
    }
}
