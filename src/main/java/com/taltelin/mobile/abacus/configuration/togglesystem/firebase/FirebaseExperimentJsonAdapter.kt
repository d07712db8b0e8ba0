/*
 * Reads and writes FirebaseExperiment objects as JSON objects with the keys id, origin, status,
 * banners, winningVariant and variants. Each value goes through a Moshi adapter for its type,
 * built once in the constructor. fromJson records which keys were present in a bit mask and builds
 * the object through Kotlin's default-arguments constructor, so absent keys take their declared
 * defaults. toJson writes all six keys in a fixed order.
 */
package com.taltelin.mobile.abacus.configuration.togglesystem.firebase

import com.taltelin.mobile.abacus.ExperimentStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FirebaseExperimentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FirebaseExperiment>() {
  /**
   * The order of these names fixes the indexes selectName returns below, so reordering them would
   * shift every branch of the when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "origin", "status", "banners",
      "winningVariant", "variants")

  /**
   * Shared by both id and origin.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val experimentStatusAdapter: JsonAdapter<ExperimentStatus> =
      moshi.adapter(ExperimentStatus::class.java, emptySet(), "status")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "banners")

  /**
   * Nullable so a JSON null winningVariant is accepted, while the other fields throw on null.
   */
  private val nullableFirebaseVariantAdapter: JsonAdapter<FirebaseVariant?> =
      moshi.adapter(FirebaseVariant::class.java, emptySet(), "winningVariant")

  private val listOfFirebaseVariantAdapter: JsonAdapter<List<FirebaseVariant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FirebaseVariant::class.java),
      emptySet(), "variants")

  @Volatile
  private var constructorRef: Constructor<FirebaseExperiment>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FirebaseExperiment").append(')')
  }

  override fun fromJson(reader: JsonReader): FirebaseExperiment {
    // All bits start set, and each key that is read clears its own bit, from id at bit 0 to
    // variants at bit 5. For example, with only id and status present the mask is 0xFFFFFFFA, so
    // origin, banners, winningVariant and variants take their defaults.
    var mask0 = -1
    var id: String? = null
    var origin: String? = null
    var status: ExperimentStatus? = null
    var banners: List<String>? = null
    var winningVariant: FirebaseVariant? = null
    var variants: List<FirebaseVariant>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are skipped together with their values, so extra fields in the JSON
          // are ignored.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-nullable field raises a JsonDataException that names
          // the field and the reader path.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> {
          origin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin",
              reader)
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        2 -> {
          status = experimentStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
          mask0 = mask0 and 0xfffffffbL.toInt()
        }
        3 -> {
          banners = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("banners",
              "banners", reader)
          mask0 = mask0 and 0xfffffff7L.toInt()
        }
        4 -> {
          // A null read here still clears the bit, so an explicit null replaces any default.
          winningVariant = nullableFirebaseVariantAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffefL.toInt()
        }
        5 -> {
          variants = listOfFirebaseVariantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "variants", "variants", reader)
          mask0 = mask0 and 0xffffffdfL.toInt()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    return run {
      var localConstructor: Constructor<FirebaseExperiment>? = constructorRef
      if (localConstructor == null) {
        // This parameter list matches the constructor Kotlin adds for default arguments: the six
        // fields, then the mask, then a marker that is passed as null.
        localConstructor = FirebaseExperiment::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, ExperimentStatus::class.java, List::class.java,
            FirebaseVariant::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor!!.newInstance(id, origin, status, banners, winningVariant, variants, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: FirebaseExperiment?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the keys in the same order as options, each through the adapter used to read it.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("origin")
    stringAdapter.toJson(writer, value.origin)
    writer.name("status")
    experimentStatusAdapter.toJson(writer, value.status)
    writer.name("banners")
    listOfStringAdapter.toJson(writer, value.banners)
    writer.name("winningVariant")
    nullableFirebaseVariantAdapter.toJson(writer, value.winningVariant)
    writer.name("variants")
    listOfFirebaseVariantAdapter.toJson(writer, value.variants)
    writer.endObject()
  }
}
