/*
 * Reads and writes AlternateResponsesObject with Moshi, handing each list element to whatever
 * adapter Moshi resolves for List of AlternateResponse. Only the alternateResponses key is read,
 * and any other key is skipped together with its value.
 */
package com.taltelin.mobile.mockdata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AlternateResponsesObjectJsonAdapter(moshi: Moshi) : JsonAdapter<AlternateResponsesObject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("alternateResponses")

  /**
   * The parameterized type lets Moshi find an adapter for the list and its element type together,
   * not for a raw List.
   */
  private val listOfAlternateResponseAdapter: JsonAdapter<List<AlternateResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AlternateResponse::class.java),
          emptySet(), "alternateResponses")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AlternateResponsesObject").append(')')
  }

  /**
   * A missing key and an explicit null both throw, so a returned object always holds a non-null
   * list; an empty array yields an empty list, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): AlternateResponsesObject {
    var alternateResponses: List<AlternateResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> alternateResponses = listOfAlternateResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("alternateResponses", "alternateResponses", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlternateResponsesObject(
        alternateResponses = alternateResponses ?: throw
            Util.missingProperty("alternateResponses", "alternateResponses", reader)
    )
  }

  /**
   * Null throws rather than writing JSON null; callers needing nullable output must wrap this
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: AlternateResponsesObject?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alternateResponses")
    listOfAlternateResponseAdapter.toJson(writer, value.alternateResponses)
    writer.endObject()
  }
}
