package com.taltelin.mobile.abacus.configuration.togglesystem.firebase

import android.content.Context
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.taltelin.mobile.abacus.configuration.JsonParser
import com.taltelin.mobile.abacus.configuration.Logger
import java.io.IOException

/**
 * A [JsonParser] on Moshi that reads experiment statuses and variant ids leniently (unknown ones are
 * logged and read as defaults).
 */
class MoshiParser(context: Context, logger: Logger) : JsonParser {

    private val moshi: Moshi = Moshi.Builder()
        .add(ExperimentStatusAdapter(context, logger))
        .add(FirebaseVariantAdapter(context, logger))
        .build()

    @Throws(IOException::class)
    override fun <T> fromJson(json: String, type: Class<T>): T {
        return try {
            moshi.adapter(type).fromJson(json)
        } catch (e: JsonDataException) {
            throw IOException(e)
        } ?: throw IOException("null is not a " + type.simpleName)
    }
}
