package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter

/**
 * Action that asks the adapter's refresher to refresh.
 */
internal fun AdapterRefreshAction(adapter: TimelineAdapter): () -> Unit = {
    adapter.refresher.refresh()
}
