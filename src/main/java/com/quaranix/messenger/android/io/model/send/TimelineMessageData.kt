/*
 * The text of a timeline post, nested as data in CreateTimelinePostRequest.
 */
package com.quaranix.messenger.android.io.model.send

data class TimelineMessageData(val message: String)
