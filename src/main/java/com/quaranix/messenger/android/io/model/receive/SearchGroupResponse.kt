/*
 * Holds search results grouped by content kind, each kind a nullable list of
 * SearchResultEntityResponse that SearchGroupResponseJsonAdapter reads and writes under the JSON
 * keys below.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key "workspace" fills the communities property, so the property name and the wire name
 * differ.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SearchGroupResponse(
    val file: List<SearchResultEntityResponse>?,
    @Json(name = "blog-article") val blogArticle: List<SearchResultEntityResponse>?,
    @Json(name = "wiki-article") val wikiArticle: List<SearchResultEntityResponse>?,
    @Json(name = "timeline-item") val timelineItem: List<SearchResultEntityResponse>?,
    val page: List<SearchResultEntityResponse>?,
    @Json(name = "workspace") val communities: List<SearchResultEntityResponse>?,
)
