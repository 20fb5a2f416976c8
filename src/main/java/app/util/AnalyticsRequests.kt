package app.util

import com.quaranix.messenger.android.io.model.send.AnalyticsEventRequest
import com.quaranix.messenger.android.io.persistence.data.AnalyticsEntity

/** The stored analytics events as the server's request rows. */
fun List<AnalyticsEntity>.toRequests(): List<AnalyticsEventRequest> =
    map { AnalyticsEventRequest(AnalyticsEventRequest.Payload(it.eventType, it.id)) }
