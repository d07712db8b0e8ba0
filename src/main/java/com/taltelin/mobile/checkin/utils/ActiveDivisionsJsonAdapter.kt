/*
 * Converts ActiveDivisions to and from JSON, reading and writing a single "divisions" key through
 * a nested list adapter. Reading collects the field and a presence bitmask, then builds the object
 * through Kotlin's synthetic defaults constructor, which is found by reflection once and cached.
 * Unknown keys are skipped, and an explicit JSON null for divisions throws.
 */
package com.taltelin.mobile.checkin.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActiveDivisionsJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveDivisions>() {

    @Volatile
    private var constructorRef: Constructor<ActiveDivisions>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("divisions")

    private val listOfDivisionAdapter: JsonAdapter<List<Division>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Division::class.java), emptySet(),
            "divisions"
        )

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ActiveDivisions").append(')')
    }

    override fun fromJson(reader: JsonReader): ActiveDivisions {
        var divisions: List<Division>? = null
        // Starts with every bit set, which tells the defaults constructor to use the default for
        // each parameter; clearing bit 0 marks divisions as supplied, so -1 and 0xFFFFFFFE gives
        // -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    divisions = listOfDivisionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("divisions", "divisions", reader)
                    // Marks divisions as present so the default value is not used
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Keys not in options select -1, so the name and its whole value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor takes the divisions list, the int mask and a marker, matching the
        // signature Kotlin emits for constructors with default parameters.
        val localConstructor: Constructor<ActiveDivisions> = this.constructorRef
            ?: ActiveDivisions::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // If the key was absent, divisions is null but the mask still has bit 0 set, so the
        // constructor uses the default instead of the null.
        return localConstructor.newInstance(divisions, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ActiveDivisions?) {
        // The adapter is not null-safe by itself; callers must wrap it with nullSafe() to write
        // null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("divisions")
        listOfDivisionAdapter.toJson(writer, value.divisions)
        writer.endObject()
    }
}
