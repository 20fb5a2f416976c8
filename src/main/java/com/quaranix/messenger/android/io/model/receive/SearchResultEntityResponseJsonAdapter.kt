/*
 * Converts between a JSON object and SearchResultEntityResponse using Moshi's streaming API.
 * fromJson fills local variables key by key and rejects an explicit JSON null for a required field
 * as soon as it is read. After the object closes, it rejects any required field that never
 * appeared. toJson writes all six names in a fixed order. The value-type adapters are created once
 * in the constructor and reused on every call.
 */
package com.quaranix.messenger.android.io.model.receive

import app.onboard.login.ClassAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchResultEntityResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchResultEntityResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "displayName",
            "excerpt",
            "modified",
            "sender",
            "target",
        )

    /**
     * Shared by id, displayName and excerpt, since all three are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        ClassAdapters.moshiAdapter(
            moshi,
            String::class.java,
            "id",
            "moshi.adapter(String::cl…, emptySet(),\n      \"id\")",
        )

    /**
     * javaObjectType asks for the boxed java.lang.Long rather than the primitive long, so a
     * missing or null timestamp can be held as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        ClassAdapters.moshiAdapter(
            moshi,
            Long::class.javaObjectType,
            "modified",
            "moshi.adapter(Long::clas…  emptySet(), \"modified\")",
        )

    private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> =
        ClassAdapters.moshiAdapter(
            moshi,
            SenderItemResponse::class.java,
            "sender",
            "moshi.adapter(SenderItem…va, emptySet(), \"sender\")",
        )

    private val nullableSearchTargetResponseAdapter: JsonAdapter<SearchTargetResponse?> =
        ClassAdapters.moshiAdapter(
            moshi,
            SearchTargetResponse::class.java,
            "target",
            "moshi.adapter(SearchTarg…va, emptySet(), \"target\")",
        )

    override fun fromJson(reader: JsonReader): SearchResultEntityResponse {
        reader.beginObject()
        // Required fields start as nullable locals so that a key not yet seen reads as null; the
        // checks after endObject narrow them to non-null.
        var id: String? = null
        var displayName: String? = null
        var excerpt: String? = null
        var modified: Long? = null
        var sender: SenderItemResponse? = null
        var target: SearchTargetResponse? = null
        // Keys may arrive in any order because each branch stores its value by the selected index.
        // A duplicate key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A present but null "id" fails here, before the rest of the object is read.
                    // For example, {"id":null,...} throws on id even if every later key is valid.
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }
                1 -> {
                    displayName = stringAdapter.fromJson(reader)
                    if (displayName == null) {
                        throw Util.unexpectedNull(
                            "displayName",
                            "displayName",
                            reader,
                        )
                    }
                }
                2 -> {
                    excerpt = stringAdapter.fromJson(reader)
                    if (excerpt == null) {
                        throw Util.unexpectedNull(
                            "excerpt",
                            "excerpt",
                            reader,
                        )
                    }
                }
                // No null check here, so both modified and target accept either JSON null or
                // absence.
                3 -> modified = nullableLongAdapter.fromJson(reader)
                4 -> {
                    sender = senderItemResponseAdapter.fromJson(reader)
                    if (sender == null) {
                        throw Util.unexpectedNull(
                            "sender",
                            "sender",
                            reader,
                        )
                    }
                }
                5 -> target = nullableSearchTargetResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked in the order id, displayName, excerpt, sender. An
        // object lacking both excerpt and sender therefore reports only excerpt.
        if (id == null) {
            throw Util.missingProperty(
                "id",
                "id",
                reader,
            )
        }
        if (displayName == null) {
            throw Util.missingProperty(
                "displayName",
                "displayName",
                reader,
            )
        }
        if (excerpt == null) {
            throw Util.missingProperty(
                "excerpt",
                "excerpt",
                reader,
            )
        }
        if (sender == null) {
            throw Util.missingProperty(
                "sender",
                "sender",
                reader,
            )
        }
        // At this point the four required locals are smart-cast to non-null, while modified and
        // target pass through as read and may be null.
        return SearchResultEntityResponse(
            id = id,
            displayName = displayName,
            excerpt = excerpt,
            modified = modified,
            sender = sender,
            target = target,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SearchResultEntityResponse?,
    ) {
        // This follows the same contract as the group adapter: null input throws, and nullSafe()
        // is the way to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("excerpt")
        stringAdapter.toJson(writer, value.excerpt)
        writer.name("modified")
        nullableLongAdapter.toJson(writer, value.modified)
        writer.name("sender")
        senderItemResponseAdapter.toJson(writer, value.sender)
        writer.name("target")
        nullableSearchTargetResponseAdapter.toJson(writer, value.target)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResultEntityResponse)"
}
