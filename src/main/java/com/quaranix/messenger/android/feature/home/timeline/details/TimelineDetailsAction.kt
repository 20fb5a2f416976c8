package com.quaranix.messenger.android.feature.home.timeline.details

/** One-shot screen events of a details screen: FINISH closes it (e.g. after leaving a community). */
enum class TimelineDetailsAction { FINISH }
