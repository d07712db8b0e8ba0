/*
 * Converts the start-return request between JSON and StartReturn.RequestBody, the shape
 * ReturnableOrder.toRequest builds. fromJson walks the object and collects each known field into a
 * nullable local, then checks at the end that every required field was seen. toJson writes all
 * five fields in declared order. Only userId may be null or absent.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Written by hand in the style of the committed generated adapters (no Moshi code generator runs
 * in this build): reads and writes [StartReturn.RequestBody].
 */
public class StartReturn_RequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartReturn.RequestBody>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("userId", "action", "subOrderId", "version", "items")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "userId")

  private val actionAdapter: JsonAdapter<StartReturn.Action> =
      moshi.adapter(StartReturn.Action::class.java, emptySet(), "action")

  /**
   * One non-null string adapter serves both subOrderId and version; Moshi uses the name given only
   * for error reporting.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "subOrderId")

  /**
   * The List type is built with Types.newParameterizedType because a class literal cannot carry
   * the element type, and Moshi then resolves the element adapter for RequestItem.
   */
  private val listOfRequestItemAdapter: JsonAdapter<List<StartReturn.RequestItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StartReturn.RequestItem::class.java), emptySet(), "items")

  /**
   * Capacity 45 is the exact length: 21 characters of prefix, 23 of type name and one parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StartReturn.RequestBody").append(')')
  }

  public override fun fromJson(reader: JsonReader): StartReturn.RequestBody {
    var userId: String? = null
    var action: StartReturn.Action? = null
    var subOrderId: String? = null
    var version: String? = null
    var items: List<StartReturn.RequestItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = nullableStringAdapter.fromJson(reader)
        // If a required field is present but holds JSON null, unexpectedNull fails at once,
        // whereas userId simply stays null.
        1 -> action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
            "action", reader)
        2 -> subOrderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subOrderId",
            "subOrderId", reader)
        3 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        4 -> items = listOfRequestItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
            "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields never seen in the object fail here with missingProperty, naming the first
    // absent one in the order action, subOrderId, version, items.
    return StartReturn.RequestBody(
      userId = userId,
      action = action ?: throw Util.missingProperty("action", "action", reader),
      subOrderId = subOrderId ?: throw Util.missingProperty("subOrderId", "subOrderId", reader),
      version = version ?: throw Util.missingProperty("version", "version", reader),
      items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: StartReturn.RequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("action")
    actionAdapter.toJson(writer, value.action)
    writer.name("subOrderId")
    stringAdapter.toJson(writer, value.subOrderId)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("items")
    listOfRequestItemAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
