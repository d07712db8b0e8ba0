/*
 * Converts FirebaseVariant to and from JSON with Moshi, matching field names through a fixed
 * options table whose indexes drive the read loop.
 */
package com.taltelin.mobile.abacus.configuration.togglesystem.firebase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.taltelin.mobile.abacus.Variant

/**
 * Reads and writes [FirebaseVariant]: "id" is required and goes through the [Variant] adapter;
 * "data" is any JSON value; other names are skipped.
 */
class FirebaseVariantJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FirebaseVariant>() {
  /**
   * Index 0 is "id" and index 1 is "data". selectName gives -1 for any other name, which is the
   * skip branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "data")

  private val variantAdapter: JsonAdapter<Variant> = moshi.adapter(Variant::class.java, emptySet(), "id")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(FirebaseVariant)"

  /**
   * An explicit null "id" fails at once. A missing "id" fails only after the whole object is read.
   * A missing "data" stays null, and if a name repeats, the last value wins.
   */
  override fun fromJson(reader: JsonReader): FirebaseVariant {
    var id: Variant? = null
    var data: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = variantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> data = nullableAnyAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return FirebaseVariant(id = id ?: throw Util.missingProperty("id", "id", reader), data = data)
  }

  /**
   * Writes both names every time, and data goes through the same any-value adapter used to read
   * it.
   */
  override fun toJson(writer: JsonWriter, value: FirebaseVariant?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    variantAdapter.toJson(writer, value.id)
    writer.name("data")
    nullableAnyAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
