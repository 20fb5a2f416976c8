package app.timeline.details

// Loads the timeline item again and stores it flagged as reported.
suspend inline fun TimelineDetailsViewModel.updateReportedTimelineItem(itemId: String) {
    // If the fetch returns no item, nothing is flagged and no update is sent.
    networkMonitor.fetchTimelineItem(itemId)?.item?.let { item ->
        networkMonitor.updateTimelineItem(
            item.copy(
                reported = true
            )
        )
    }
}
