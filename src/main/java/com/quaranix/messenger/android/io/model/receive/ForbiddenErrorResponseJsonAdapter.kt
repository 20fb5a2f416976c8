/*
 * Reads and writes ForbiddenErrorResponse as a JSON object through Moshi. fromJson walks the
 * object's names, matches each one against options by index and hands the value to a sub-adapter.
 * It builds the instance only after endObject. toJson writes both fields in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForbiddenErrorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ForbiddenErrorResponse>() {
  /**
   * The index order must match the branches in fromJson: 0 is errorCode and 1 is blockingTimeLeft.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorCode",
      "blockingTimeLeft")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "errorCode")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "blockingTimeLeft")

  override fun toString(): String = "GeneratedJsonAdapter(ForbiddenErrorResponse)"

  override fun fromJson(reader: JsonReader): ForbiddenErrorResponse {
    var errorCode: String? = null
    var blockingTimeLeft: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null here throws unexpectedNull at once, while an absent key fails only
        // after the loop, through missingProperty.
        0 -> errorCode = this.stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("errorCode", "errorCode", reader)
        // A null value and an absent key both leave blockingTimeLeft null, so the getters then
        // report 0.
        1 -> blockingTimeLeft = this.nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value read wins, because each branch simply reassigns its local.
    return ForbiddenErrorResponse(
        errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
        blockingTimeLeft = blockingTimeLeft
    )
  }

  override fun toJson(writer: JsonWriter, value_: ForbiddenErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorCode")
    this.stringAdapter.toJson(writer, value_.errorCode)
    writer.name("blockingTimeLeft")
    this.nullableLongAdapter.toJson(writer, value_.blockingTimeLeft)
    writer.endObject()
  }
}
