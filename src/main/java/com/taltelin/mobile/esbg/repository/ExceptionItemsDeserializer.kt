package com.taltelin.mobile.esbg.repository

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.taltelin.mobile.esbg.model.SbgExceptionsUPCList
import java.lang.reflect.Type

/**
 * Reads the exceptions file: `{"upcs": ["0001...", ...]}` or a plain array of UPCs. Entries
 * that are not strings are skipped.
 */
class ExceptionItemsDeserializer : JsonDeserializer<SbgExceptionsUPCList> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SbgExceptionsUPCList {
        val upcs = if (json.isJsonObject) json.asJsonObject.getAsJsonArray(UPCS) else json.asJsonArray
        return SbgExceptionsUPCList(
            upcs?.filter { it.isJsonPrimitive }?.map { SbgExceptionsUPCList.ExceptionUpc(it.asString) }.orEmpty()
        )
    }

    private companion object {
        const val UPCS = "upcs"
    }
}
