/*
 * Moshi adapter for HeadlineResponse. fromJson scans the object for the size key and skips every
 * other key. toJson writes that single field. Both directions use the string adapter resolved once
 * from the Moshi instance.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeadlineResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HeadlineResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("size")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "size")

  override fun toString(): String = "GeneratedJsonAdapter(HeadlineResponse)"

  override fun fromJson(reader: JsonReader): HeadlineResponse {
    var size: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A null size throws immediately, and a repeated size key keeps the last value read.
        0 -> size = this.stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("size", "size", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without size, such as {}, throws missingProperty here instead of returning an
    // instance.
    return HeadlineResponse(
        size = size ?: throw Util.missingProperty("size", "size", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: HeadlineResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("size")
    this.stringAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
