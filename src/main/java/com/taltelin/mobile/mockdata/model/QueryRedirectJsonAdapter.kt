/*
 * Converts QueryRedirect to and from a JSON object with the string fields "query" and "filePath".
 * One string adapter from Moshi serves both fields. Reading accepts the fields in any order and
 * skips unknown names. The object is built only after the closing brace, so a missing or null
 * field throws instead of producing a partial value.
 */
package com.taltelin.mobile.mockdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QueryRedirectJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QueryRedirect>() {
  private val options: JsonReader.Options = JsonReader.Options.of("query", "filePath")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "query")

  /**
   * Capacity 35 is the exact length of the result: 21 for the prefix, 13 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("QueryRedirect").append(')') }

  override fun fromJson(reader: JsonReader): QueryRedirect {
    var query: String? = null
    var filePath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The indices follow the order of the options, so 0 is "query" and 1 is "filePath". If a key
      // repeats, its last value wins.
      when (reader.selectName(options)) {
        0 -> query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query", "query",
            reader)
        1 -> filePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filePath",
            "filePath", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return QueryRedirect(
        query = query ?: throw Util.missingProperty("query", "query", reader),
        filePath = filePath ?: throw Util.missingProperty("filePath", "filePath", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: QueryRedirect?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, value.query)
    writer.name("filePath")
    stringAdapter.toJson(writer, value.filePath)
    writer.endObject()
  }
}
