/*
 * Converts one return line between JSON and StartReturn.RequestItem, the element type of a
 * request's items list. All five fields are required. fromJson rejects a JSON null as soon as it
 * is read and an absent field once the object ends, and toJson writes every field in declared
 * order.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Written by hand in the style of the committed generated adapters (no Moshi code generator runs
 * in this build): reads and writes [StartReturn.RequestItem].
 */
public class StartReturn_RequestItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartReturn.RequestItem>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("gtin", "quantity", "lineItemReference", "reasonCode", "note")

  /**
   * One non-null string adapter serves gtin, lineItemReference, reasonCode and note alike.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "gtin")

  /**
   * Int::class.java is the primitive int class, so Moshi's built-in int adapter is used here.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

  /**
   * Capacity 45 is the exact length: 21 characters of prefix, 23 of type name and one parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StartReturn.RequestItem").append(')')
  }

  public override fun fromJson(reader: JsonReader): StartReturn.RequestItem {
    var gtin: String? = null
    // Even quantity starts as a nullable Int, so a name that never appears can be told apart from
    // a real 0.
    var quantity: Int? = null
    var lineItemReference: String? = null
    var reasonCode: String? = null
    var note: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> gtin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gtin", "gtin",
            reader)
        // For example, a body holding "quantity": null fails here, while one with no quantity key
        // at all reaches missingProperty below.
        1 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
            "quantity", reader)
        2 -> lineItemReference = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lineItemReference", "lineItemReference", reader)
        3 -> reasonCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reasonCode",
            "reasonCode", reader)
        4 -> note = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note", "note",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in constructor argument order, so when both gtin and note are absent the
    // error names gtin.
    return StartReturn.RequestItem(
      gtin = gtin ?: throw Util.missingProperty("gtin", "gtin", reader),
      quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
      lineItemReference = lineItemReference ?: throw Util.missingProperty("lineItemReference",
          "lineItemReference", reader),
      reasonCode = reasonCode ?: throw Util.missingProperty("reasonCode", "reasonCode", reader),
      note = note ?: throw Util.missingProperty("note", "note", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: StartReturn.RequestItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gtin")
    stringAdapter.toJson(writer, value.gtin)
    writer.name("quantity")
    intAdapter.toJson(writer, value.quantity)
    writer.name("lineItemReference")
    stringAdapter.toJson(writer, value.lineItemReference)
    writer.name("reasonCode")
    stringAdapter.toJson(writer, value.reasonCode)
    writer.name("note")
    stringAdapter.toJson(writer, value.note)
    writer.endObject()
  }
}
