/*
 * Converts Division objects to and from JSON objects with the keys "id", "isActive" and "except",
 * handing each value to a Moshi adapter that is fetched once in the constructor. fromJson collects
 * the three values and records in a bitmask whether "except" appeared. It then builds the object
 * through a constructor that is found by reflection and cached. toJson writes all three keys in a
 * fixed order.
 */
package com.taltelin.mobile.checkin.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Auto-generated
class DivisionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Division>() {

    /**
     * The indices 0, 1 and 2 match the branches of the when in fromJson, and selectName returns -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "isActive",
            "except")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isActive")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "except")

    @Volatile
    private var constructorRef: Constructor<Division>? = null

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Division").append(')')
        }

    override fun fromJson(reader: JsonReader): Division {
        var id: String? = null
        var isActive: Boolean? = null
        var except: List<String>? = null
        // Every bit starts set, meaning every parameter that has a default uses it; reading
        // "except" turns the mask into -5, which has every bit set except bit 2.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                1 -> isActive = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isActive", "isActive", reader)
                2 -> {
                    except = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("except", "except", reader)
                    // Clear bit 2: "except" was present, so its default value is not used.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The reflective lookup runs only while no constructor is cached; @Volatile makes a stored
        // constructor visible to other threads, and two threads racing on the first call only
        // repeat the lookup.
        val localConstructor: Constructor<Division> = this.constructorRef ?: Division::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // A missing id or isActive throws here, but except may still be null because the mask
        // tells the constructor to use its default; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            isActive ?: throw Util.missingProperty("isActive", "isActive", reader),
            except,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Division?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.name("except")
        listOfStringAdapter.toJson(writer, value.except)
        writer.endObject()
    }
}
