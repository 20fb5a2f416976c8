/*
 * Converts between a JSON object and SearchGroupResponse using Moshi's streaming reader and
 * writer. Six known keys are matched by their position in options, and each is parsed or written
 * through the one shared list adapter. Unknown keys are skipped. When reading, any absent key is
 * left as null. When writing, all six names are emitted in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import app.onboard.login.TypeAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchGroupResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchGroupResponse>() {
    /**
     * Order matters because selectName returns the index of the matched name. Index 5
     * ("workspace") lands in communities, so reordering this list without the when branches would
     * swap fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "file",
            "blog-article",
            "wiki-article",
            "timeline-item",
            "page",
            "workspace",
        )

    /**
     * One adapter serves all six keys because they share the List<SearchResultEntityResponse>
     * type. Types.newParameterizedType is used so the element type is carried into the adapter
     * lookup.
     */
    private val nullableListOfSearchResultEntityResponseAdapter: JsonAdapter<List<SearchResultEntityResponse>?> =
        TypeAdapters.moshiAdapter(
            moshi,
            Types.newParameterizedType(
                List::class.java,
                SearchResultEntityResponse::class.java,
            ),
            "file",
            "moshi.adapter(Types.newP…ava), emptySet(), \"file\")",
        )

    override fun fromJson(reader: JsonReader): SearchGroupResponse {
        reader.beginObject()
        // Each field starts as null, so a key missing from the JSON yields a null list rather than
        // an error. A key that appears twice keeps its last value.
        var file: List<SearchResultEntityResponse>? = null
        var blogArticle: List<SearchResultEntityResponse>? = null
        var wikiArticle: List<SearchResultEntityResponse>? = null
        var timelineItem: List<SearchResultEntityResponse>? = null
        var page: List<SearchResultEntityResponse>? = null
        var communities: List<SearchResultEntityResponse>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> file = nullableListOfSearchResultEntityResponseAdapter.fromJson(reader)
                1 -> blogArticle = nullableListOfSearchResultEntityResponseAdapter.fromJson(reader)
                2 -> wikiArticle = nullableListOfSearchResultEntityResponseAdapter.fromJson(reader)
                3 -> timelineItem = nullableListOfSearchResultEntityResponseAdapter.fromJson(reader)
                4 -> page = nullableListOfSearchResultEntityResponseAdapter.fromJson(reader)
                5 -> communities = nullableListOfSearchResultEntityResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchGroupResponse(
            file = file,
            blogArticle = blogArticle,
            wikiArticle = wikiArticle,
            timelineItem = timelineItem,
            page = page,
            communities = communities,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SearchGroupResponse?,
    ) {
        // A null value is rejected rather than written as JSON null; callers that need JSON null
        // wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file")
        nullableListOfSearchResultEntityResponseAdapter.toJson(writer, value.file)
        writer.name("blog-article")
        nullableListOfSearchResultEntityResponseAdapter.toJson(writer, value.blogArticle)
        writer.name("wiki-article")
        nullableListOfSearchResultEntityResponseAdapter.toJson(writer, value.wikiArticle)
        writer.name("timeline-item")
        nullableListOfSearchResultEntityResponseAdapter.toJson(writer, value.timelineItem)
        writer.name("page")
        nullableListOfSearchResultEntityResponseAdapter.toJson(writer, value.page)
        // The value is written back under "workspace", not "communities", so the output reads back
        // through fromJson into the same property.
        writer.name("workspace")
        nullableListOfSearchResultEntityResponseAdapter.toJson(writer, value.communities)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchGroupResponse)"
}
