/*
 * Redirects any URL that contains a configured query to a mock asset file with status 200. The
 * query pairs are read once from a JSON asset at construction. An unreadable or empty asset leaves
 * them null, and then process returns null for every URL.
 */
package com.taltelin.mobile.mockdata.urlmanipulators

import android.content.Context
import com.taltelin.mobile.mockdata.model.DataRepathObject
import com.taltelin.mobile.mockdata.model.QueryRedirect
import com.taltelin.mobile.mockdata.readFromAssets
import com.taltelin.mobile.mockdata.toJsonReader
import com.squareup.moshi.Moshi

class DataRepathUrlManipulator(context: Context, val filePath: String) : UrlManipulator {

    private val dataRepathPairs: List<QueryRedirect>? = (
            try {
                context.readFromAssets(filePath)
            } catch (e: Exception) {
                ""
            }
            ).takeIf { it.isNotEmpty() }
            ?.let { Moshi.Builder().build().adapter(DataRepathObject::class.java).fromJson(it.toJsonReader(isLenient = true)) }
            ?.keyValuePairs

    override fun process(url: String): Pair<String, Int>? {
        // The first pair in asset order whose query is a case-insensitive substring of the URL
        // wins.
        return dataRepathPairs?.firstOrNull { url.contains(it.query, ignoreCase = true) }?.let {
            it.filePath to 200
        }
    }
}
