/*
 * Converts DataRepathObject to and from a JSON object whose single array field is "keyValuePairs".
 * In both directions the array goes through a list adapter obtained from Moshi, which handles each
 * QueryRedirect. When reading, the object is built only after the closing brace.
 */
package com.taltelin.mobile.mockdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DataRepathObjectJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataRepathObject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("keyValuePairs")

  private val listOfQueryRedirectAdapter: JsonAdapter<List<QueryRedirect>> =
      moshi.adapter<List<QueryRedirect>>(Types.newParameterizedType(List::class.java,
      QueryRedirect::class.java), emptySet(), "keyValuePairs")

  /**
   * Capacity 38 is the exact length of the result: 21 for the prefix, 16 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DataRepathObject").append(')') }

  override fun fromJson(reader: JsonReader): DataRepathObject {
    var keyValuePairs: List<QueryRedirect>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "keyValuePairs". Any other name gives -1 and is skipped along with its value.
      // If the key repeats, the last list wins.
      when (reader.selectName(options)) {
        0 -> keyValuePairs = listOfQueryRedirectAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("keyValuePairs", "keyValuePairs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here, while an explicit JSON null has already failed when it was read.
    return DataRepathObject(
        keyValuePairs = keyValuePairs ?:
            throw Util.missingProperty("keyValuePairs", "keyValuePairs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DataRepathObject?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("keyValuePairs")
    listOfQueryRedirectAdapter.toJson(writer, value.keyValuePairs)
    writer.endObject()
  }
}
