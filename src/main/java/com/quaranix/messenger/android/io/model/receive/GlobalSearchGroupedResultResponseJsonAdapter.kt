/*
 * Converts GlobalSearchGroupedResultResponse to and from a JSON object through Moshi. Each nested
 * object is handed to an adapter taken from the Moshi instance when the adapter is constructed.
 * fromJson loops over the object's names and fills two nullable locals. Only after the closing
 * brace does it check that both were seen. toJson writes aggregations, then groups.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlobalSearchGroupedResultResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlobalSearchGroupedResultResponse>() {
  /**
   * Positions map to the fromJson branches, 0 for aggregations and 1 for groups; reordering one
   * without the other would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aggregations", "groups")

  private val searchAggregationsResponseAdapter: JsonAdapter<SearchAggregationsResponse> =
      moshi.adapter(SearchAggregationsResponse::class.java, emptySet(), "aggregations")

  private val searchGroupResponseAdapter: JsonAdapter<SearchGroupResponse> =
      moshi.adapter(SearchGroupResponse::class.java, emptySet(), "groups")

  override fun toString(): String = "GeneratedJsonAdapter(GlobalSearchGroupedResultResponse)"

  override fun fromJson(reader: JsonReader): GlobalSearchGroupedResultResponse {
    var aggregations: SearchAggregationsResponse? = null
    var groups: SearchGroupResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null fails here with unexpectedNull, whereas a missing key passes the loop
        // and fails later with missingProperty.
        0 -> aggregations = this.searchAggregationsResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("aggregations", "aggregations", reader)
        1 -> groups = this.searchGroupResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("groups", "groups", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so an unknown key with a complex
          // value leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object carrying only groups reaches this point with aggregations still null and throws,
    // reporting the missing aggregations.
    return GlobalSearchGroupedResultResponse(
        aggregations = aggregations ?: throw Util.missingProperty("aggregations", "aggregations",
            reader),
        groups = groups ?: throw Util.missingProperty("groups", "groups", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GlobalSearchGroupedResultResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aggregations")
    this.searchAggregationsResponseAdapter.toJson(writer, value_.aggregations)
    writer.name("groups")
    this.searchGroupResponseAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
