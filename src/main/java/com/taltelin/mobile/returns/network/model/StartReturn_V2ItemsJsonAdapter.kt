/*
 * Translates StartReturn.V2Items, which holds a list of success items and a list of error items,
 * each read or written by a List adapter built from Moshi parameterized types. Both keys are
 * required when reading, and toJson writes items before errors.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StartReturn_V2ItemsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartReturn.V2Items>() {
  /**
   * selectName returns 0 for items and 1 for errors, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "errors")

  /**
   * newParameterizedType builds List<SuccessItem> so Moshi can resolve the element adapter; it is
   * created once per adapter instance.
   */
  private val listOfSuccessItemAdapter: JsonAdapter<List<StartReturn.SuccessItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StartReturn.SuccessItem::class.java), emptySet(), "items")

  private val listOfErrorItemAdapter: JsonAdapter<List<StartReturn.ErrorItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StartReturn.ErrorItem::class.java),
      emptySet(), "errors")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StartReturn.V2Items").append(')')
  }

  public override fun fromJson(reader: JsonReader): StartReturn.V2Items {
    var items: List<StartReturn.SuccessItem>? = null
    var errors: List<StartReturn.ErrorItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted, but a null array throws unexpectedNull.
        0 -> items = listOfSuccessItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        1 -> errors = listOfErrorItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("errors", "errors", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both lists are checked only after endObject, so key order does not matter; {"items":[]}
    // alone throws missingProperty for errors.
    return StartReturn.V2Items(
      items = items ?: throw Util.missingProperty("items", "items", reader),
      errors = errors ?: throw Util.missingProperty("errors", "errors", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: StartReturn.V2Items?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfSuccessItemAdapter.toJson(writer, value.items)
    writer.name("errors")
    listOfErrorItemAdapter.toJson(writer, value.errors)
    writer.endObject()
  }
}
