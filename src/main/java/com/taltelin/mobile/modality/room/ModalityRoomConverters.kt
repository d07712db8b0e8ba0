/*
 * Room type converters that turn a ModalityType into its enum name and back, a ModalityType list
 * into one comma-separated string, and string lists into semicolon-joined text and back.
 */
package com.taltelin.mobile.modality.room

import androidx.room.TypeConverter
import com.taltelin.mobile.modality.ModalityType

@Suppress("EmptyFunctionBlock")
internal class ModalityRoomConverters {

    companion object {

        private const val CONVERTER_DELIMETER: String = ";"

        @JvmStatic
        @TypeConverter
        fun modalityTypeToString(type: ModalityType): String {
            return type.name
        }

        @JvmStatic
        @TypeConverter
        fun stringToModalityType(string: String): ModalityType {
            // valueOf throws IllegalArgumentException for a stored name that no longer matches any
            // constant.
            return ModalityType.valueOf(string)
        }

        @JvmStatic
        @TypeConverter
        fun modalityTypesListToString(modalityTypes: List<ModalityType>): String {
            // A list's toString is "[A, B]", so stripping the brackets stores "A, B", with a comma
            // and a space between names.
            return modalityTypes
                .toString()
                .replace("[", "")
                .replace("]", "")
        }

        @JvmStatic
        @TypeConverter
        fun stringArrayToString(strings: List<String>?): String {
            // A null list and an empty list are both stored as "", for example ["x","y"] becomes
            // "x;y".
            return strings?.joinToString(separator = CONVERTER_DELIMETER) ?: ""
        }

        @JvmStatic
        @TypeConverter
        fun stringToStringArray(string: String): List<String> {
            // The empty check makes "" read back as an empty list rather than [""], so a stored
            // null also comes back as empty.
            return if (string.isEmpty()) emptyList() else string.split(CONVERTER_DELIMETER)
        }
    }
}
