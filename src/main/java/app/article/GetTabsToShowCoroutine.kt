package app.article

import com.quaranix.messenger.android.io.model.receive.AppResponse

class GetTabsToShowCoroutine(
    private val feedsViewModel: FeedsViewModel,
    private val tabs: MutableList<AppResponse>
) {
    /**
     * Appends to the caller's list in order: timeline, blog, then homepage apps. Existing entries
     * are kept.
     */
    suspend fun getTabsToShow() {
        if (feedsViewModel.featureManager.isTimelineEnabled()) {
            tabs.add(
                AppResponse(
                    pageType = "timeline",
                    canLike = true
                )
            )
        }
        if (feedsViewModel.featureManager.isEngageCssEnabled()) {
            tabs.add(
                AppResponse(
                    pageType = "blog",
                    canLike = true
                )
            )
        }
        // Without apps, the homepage fetch is skipped and only the flag-driven tabs are published.
        if (!feedsViewModel.featureManager.isAppsEnabled()) {
            // Apps are shown only with at least two tabs, e.g. timeline plus blog gives 2.
            feedsViewModel.canShowApps.value = tabs.size >= 2
            feedsViewModel.appsState.value = tabs
            return
        }
        feedsViewModel.homepageRepository.refresh()
        val homepageApps = feedsViewModel.homepageRepository.apiInterface.getHomepageApps()
        homepageApps.forEach {
            // id, page type, title, two unset fields, then the like flag
            tabs.add(
                AppResponse(
                    it.id,
                    "homepage",
                    it.title,
                    null,
                    null,
                    true
                )
            )
        }
        feedsViewModel.canShowApps.value = tabs.size >= 2
        feedsViewModel.appsState.value = tabs
    }
}
