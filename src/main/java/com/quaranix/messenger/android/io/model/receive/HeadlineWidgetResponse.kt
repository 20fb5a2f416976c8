/*
 * Describes a headline widget by passing its id, key, slot, priority and settings up to
 * WidgetResponse, with settings typed as HeadlineWidgetSettingsResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class HeadlineWidgetResponse(
  override val id: String,
  override val key: String,
  override val slot: String,
  override val priority: Int,
  override val settings: HeadlineWidgetSettingsResponse,
) : WidgetResponse(id, key, slot, priority, settings)
