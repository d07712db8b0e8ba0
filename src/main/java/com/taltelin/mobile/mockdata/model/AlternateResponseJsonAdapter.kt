/*
 * Converts AlternateResponse to and from JSON with Moshi, reading its four named fields in any
 * order and writing them back in a fixed order. One Int adapter serves both integer fields and one
 * String adapter serves both string fields, while options maps each field name to the index that
 * fromJson switches on.
 */
package com.taltelin.mobile.mockdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlternateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlternateResponse>() {
  /**
   * selectName returns 0 to 3 in the order of these names, so reordering them without changing the
   * when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identifierCode",
      "responseCode", "expectedQuery", "filePath")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "identifierCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "expectedQuery")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AlternateResponse").append(')')
  }

  /**
   * Each field starts null so an absent key can be told from one that was read: an explicit JSON
   * null throws at once, while a missing key throws only after the whole object is consumed. A
   * repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): AlternateResponse {
    var identifierCode: Int? = null
    var responseCode: Int? = null
    var expectedQuery: String? = null
    var filePath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options give -1 and are skipped with their values, so extra properties in the
      // file are ignored instead of failing the parse.
      when (reader.selectName(options)) {
        0 -> identifierCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifierCode",
            "identifierCode", reader)
        1 -> responseCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseCode",
            "responseCode", reader)
        2 -> expectedQuery = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("expectedQuery", "expectedQuery", reader)
        3 -> filePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filePath",
            "filePath", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlternateResponse(
        identifierCode = identifierCode ?: throw Util.missingProperty("identifierCode",
            "identifierCode", reader),
        responseCode = responseCode ?: throw Util.missingProperty("responseCode",
            "responseCode", reader),
        expectedQuery = expectedQuery ?: throw Util.missingProperty("expectedQuery",
            "expectedQuery", reader),
        filePath = filePath ?: throw Util.missingProperty("filePath", "filePath",
            reader)
    )
  }

  /**
   * A null value throws instead of being written as JSON null, and the four names are always
   * written in the same order whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value: AlternateResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identifierCode")
    intAdapter.toJson(writer, value.identifierCode)
    writer.name("responseCode")
    intAdapter.toJson(writer, value.responseCode)
    writer.name("expectedQuery")
    stringAdapter.toJson(writer, value.expectedQuery)
    writer.name("filePath")
    stringAdapter.toJson(writer, value.filePath)
    writer.endObject()
  }
}
