package com.taltelin.mobile.abacus.configuration

import java.io.IOException

/**
 * Turns a toggle system's JSON into objects.
 */
interface JsonParser {
    /**
     * @throws IOException when [json] is not a valid [T]
     */
    @Throws(IOException::class)
    fun <T> fromJson(json: String, type: Class<T>): T
}
