package app.persistence.entity

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import com.quaranix.messenger.android.io.persistence.data.AnalyticsEntity

/** A local analytics event (row of analytics_data): entity [entityId] of [type] reached or visited at [eventTime]. */
fun AnalyticsEvent(entityId: String, eventTime: Long = System.currentTimeMillis(), type: AnalyticsEventType): AnalyticsEntity =
    AnalyticsEntity(id = entityId, eventTime = eventTime, eventType = type.value)
