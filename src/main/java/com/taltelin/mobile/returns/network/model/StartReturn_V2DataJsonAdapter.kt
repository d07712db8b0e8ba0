/*
 * Maps JSON objects to StartReturn.V2Data and back, passing the returns value to the V2Items
 * adapter, the middle level between data and the items/errors object. Parsing fails unless returns
 * appears with a non-null value.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StartReturn_V2DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartReturn.V2Data>() {
  /**
   * Only returns is recognised; its index 0 drives the first when branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("returns")

  private val v2ItemsAdapter: JsonAdapter<StartReturn.V2Items> =
      moshi.adapter(StartReturn.V2Items::class.java, emptySet(), "returns")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StartReturn.V2Data").append(')')
  }

  public override fun fromJson(reader: JsonReader): StartReturn.V2Data {
    var returns: StartReturn.V2Items? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> returns = v2ItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("returns",
            "returns", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue after skipName discards the whole unknown value, nested objects or arrays
          // included, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"returns":{...},"extra":1} gives a V2Data with extra ignored, while {} throws
    // missingProperty for returns.
    return StartReturn.V2Data(
      returns = returns ?: throw Util.missingProperty("returns", "returns", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: StartReturn.V2Data?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("returns")
    v2ItemsAdapter.toJson(writer, value.returns)
    writer.endObject()
  }
}
