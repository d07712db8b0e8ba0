/*
 * Converts one item ruling of the version-two start-return answer between JSON and
 * StartReturn.SuccessItem. fromJson requires eligibility and gtin and leaves sellerId and brand
 * null when they are absent or JSON null. toJson writes all four fields in declared order.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Written by hand in the style of the committed generated adapters (no Moshi code generator runs
 * in this build): reads and writes [StartReturn.SuccessItem].
 */
public class StartReturn_SuccessItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartReturn.SuccessItem>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("eligibility", "gtin", "sellerId", "brand")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "eligibility")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "gtin")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "sellerId")

  /**
   * Capacity 45 is the exact length: 21 characters of prefix, 23 of type name and one parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StartReturn.SuccessItem").append(')')
  }

  public override fun fromJson(reader: JsonReader): StartReturn.SuccessItem {
    // eligibility starts as a nullable local, so an object lacking it fails instead of defaulting
    // to false.
    var eligibility: Boolean? = null
    var gtin: String? = null
    var sellerId: String? = null
    var brand: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for eligibility fails immediately rather than counting as
        // ineligible.
        0 -> eligibility = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("eligibility", "eligibility", reader)
        1 -> gtin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gtin", "gtin",
            reader)
        // A null or absent sellerId marks the banner's own item, which getViewModel reports as not
        // a marketplace seller.
        2 -> sellerId = nullableStringAdapter.fromJson(reader)
        3 -> brand = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // sellerId is passed explicitly, so the constructor's default is not used here, though an
    // absent key yields null all the same.
    return StartReturn.SuccessItem(
      eligibility = eligibility ?: throw Util.missingProperty("eligibility", "eligibility", reader),
      gtin = gtin ?: throw Util.missingProperty("gtin", "gtin", reader),
      sellerId = sellerId,
      brand = brand
    )
  }

  public override fun toJson(writer: JsonWriter, value: StartReturn.SuccessItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eligibility")
    booleanAdapter.toJson(writer, value.eligibility)
    writer.name("gtin")
    stringAdapter.toJson(writer, value.gtin)
    writer.name("sellerId")
    nullableStringAdapter.toJson(writer, value.sellerId)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value.brand)
    writer.endObject()
  }
}
