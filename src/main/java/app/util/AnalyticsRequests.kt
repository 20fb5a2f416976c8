package app.util

import com.quaranix.messenger.android.io.model.send.TimeTrackingPayloadRequest
import com.quaranix.messenger.android.io.persistence.data.AnalyticsEntity

/** The stored analytics events as the server's request rows. */
fun List<AnalyticsEntity>.toRequests(): List<TimeTrackingPayloadRequest> =
    map { TimeTrackingPayloadRequest(TimeTrackingPayloadRequest.Payload(it.eventType, it.id)) }
