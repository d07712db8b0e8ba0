/*
 * Converts between JSON and StartReturn.ResponseBodyV2 by reading or writing one object whose only
 * known key, data, is handed to the V2Data adapter from Moshi. Reading requires data to be present
 * and non-null, and writing always emits it.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StartReturn_ResponseBodyV2JsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartReturn.ResponseBodyV2>() {
  /**
   * selectName returns 0 for data, and -1 for any other name, which is then skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val v2DataAdapter: JsonAdapter<StartReturn.V2Data> =
      moshi.adapter(StartReturn.V2Data::class.java, emptySet(), "data")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("StartReturn.ResponseBodyV2").append(')')
  }

  public override fun fromJson(reader: JsonReader): StartReturn.ResponseBodyV2 {
    var data: StartReturn.V2Data? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for data throws here instead of being stored; if data is repeated,
        // the last value wins.
        0 -> data = v2DataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the loop never saw data, this throws missingProperty, so an empty object {} is rejected.
    return StartReturn.ResponseBodyV2(
      data = data ?: throw Util.missingProperty("data", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: StartReturn.ResponseBodyV2?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    v2DataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
