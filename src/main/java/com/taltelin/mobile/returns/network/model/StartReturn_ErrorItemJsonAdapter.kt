/*
 * Converts the seller error entries of the start-return answer between JSON and
 * StartReturn.ErrorItem. fromJson scans the object once, matches names against a fixed option
 * table and builds the item from whatever it found. toJson writes both fields in a fixed order.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Written by hand in the style of the committed generated adapters (no Moshi code generator runs
 * in this build): reads and writes [StartReturn.ErrorItem].
 */
public class StartReturn_ErrorItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartReturn.ErrorItem>() {
  /**
   * The indices are what selectName returns: 0 for sellerId, 1 for brand and -1 for any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sellerId", "brand")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "sellerId")

  /**
   * Capacity 43 is the exact length: 21 characters of prefix, 21 of type name and one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("StartReturn.ErrorItem").append(')')
  }

  public override fun fromJson(reader: JsonReader): StartReturn.ErrorItem {
    var sellerId: String? = null
    var brand: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both fields are nullable, so an absent name and an explicit JSON null both give null. A
        // repeated name keeps its last value.
        0 -> sellerId = nullableStringAdapter.fromJson(reader)
        1 -> brand = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StartReturn.ErrorItem(
      sellerId = sellerId,
      brand = brand
    )
  }

  public override fun toJson(writer: JsonWriter, value: StartReturn.ErrorItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sellerId")
    nullableStringAdapter.toJson(writer, value.sellerId)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value.brand)
    writer.endObject()
  }
}
