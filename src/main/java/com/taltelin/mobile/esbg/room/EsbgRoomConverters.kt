package com.taltelin.mobile.esbg.room

import androidx.room.TypeConverter
import com.taltelin.mobile.esbg.model.SbgItemPriceStatus

/**
 * Values are stored with toString and read back with valueOf. Renaming a constant makes existing
 * rows throw IllegalArgumentException on read.
 */
class EsbgRoomConverters {
    companion object {
        /**
         * Converts a Java enum class to string to save in Room.
         *
         * @param status given SbgItemPriceStatus.
         * @return enum class as string.
         */
        @TypeConverter
        @JvmStatic
        fun bagPriceStatusToString(status: SbgItemPriceStatus): String =
            status.toString()

        /**
         * Converts Room DB string to a Java enum class.
         *
         * @param string given SbgItemPriceStatus enum as string.
         * @return enum class object.
         */
        @TypeConverter
        @JvmStatic
        fun stringToBagPriceStatus(string: String): SbgItemPriceStatus =
            SbgItemPriceStatus.valueOf(string)
    }
}
