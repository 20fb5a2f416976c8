/*
 * Builds the news feed tabs in order: an optional timeline tab, a blog tab that is always added,
 * then one homepage tab per fetched app when apps are enabled. Tabs are appended to the caller's
 * list, so any entries already in it stay first. Both exit paths post the list to appsState and
 * post canShowApps as whether at least two tabs exist.
 */
package app.article

import com.quaranix.messenger.android.io.model.receive.AppResponse

class GetTabsToShowCoroutine(
    private val feedsViewModel: NewsFeedViewModel,
    private val tabs: MutableList<AppResponse>
) {
    suspend fun getTabsToShow() {
        if (feedsViewModel.featureManager.isTimelineEnabled()) {
            tabs.add(
                AppResponse(
                    key = "timeline",
                    canLike = true
                )
            )
        }
        run {
            tabs.add(
                AppResponse(
                    key = "blog",
                    canLike = true
                )
            )
        }
        // When apps are disabled it exits early with one or two tabs. For example, with timeline
        // enabled the list has timeline and blog, so 2 >= 2 makes canShowApps true.
        if (!feedsViewModel.featureManager.isAppsEnabled()) {
            feedsViewModel.canShowApps.postValue(tabs.size >= 2)
            feedsViewModel.appsState.postValue(tabs)
            return
        }
        // The repository is refreshed before the apps are fetched from its API.
        feedsViewModel.homepageRepository.refresh()
        val homepageApps = feedsViewModel.homepageRepository.apiInterface.getHomepageApps()
        homepageApps.forEach {
            // id, page type, title, two unset fields, then the like flag
            tabs.add(
                AppResponse(
                    id = it.id,
                    key = "homepage",
                    displayName = it.title,
                    canLike = true
                )
            )
        }
        feedsViewModel.canShowApps.postValue(tabs.size >= 2)
        feedsViewModel.appsState.postValue(tabs)
    }
}
