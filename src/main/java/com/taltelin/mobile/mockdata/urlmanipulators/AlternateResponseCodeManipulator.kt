/*
 * Substitutes a mock response file and status code for a request URL when a feature toggle lists
 * alternate response codes. The alternates are read once from a JSON asset at construction. Each
 * process call reads the toggle, matches the URL against the listed alternates and shows a toast
 * for the match. For a negative code it also removes that code from the toggle through the feature
 * content provider, so later calls no longer pick it.
 */
package com.taltelin.mobile.mockdata.urlmanipulators

import android.content.ContentValues
import android.content.Context
import android.widget.Toast
import com.taltelin.mobile.FeatureSet.FeatureToggle.FEATURE_TOGGLE_MOCK_ALTERNATE_RESPONSE_CODE
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.mobileserviceselector.client.FeatureContract
import com.taltelin.mobile.mobileserviceselector.client.dto.Feature
import com.taltelin.mobile.mockdata.model.AlternateResponse
import com.taltelin.mobile.mockdata.model.AlternateResponsesObject
import com.taltelin.mobile.mockdata.readFromAssets
import com.taltelin.mobile.mockdata.toJsonReader
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class AlternateResponseCodeManipulator(private val context: Context, val config: ConfigurationComponent, val filePath: String) : UrlManipulator {

    private val toastMessage = "Using alternate response code %s for query path %s"

    /**
     * A read failure or an empty asset leaves this null, and then process finds no alternate for
     * any URL.
     */
    private val availableAlternateResponses: List<AlternateResponse>? = (
            try {
                context.readFromAssets(filePath)
            } catch (e: Exception) {
                ""
            }
            ).takeIf { it.isNotEmpty() }
            ?.let { Moshi.Builder().build().adapter(AlternateResponsesObject::class.java).fromJson(it.toJsonReader(isLenient = true)) }
            ?.alternateResponses

    override fun process(url: String): Pair<String, Int>? {
        // A toggle value such as "404, -500,x" becomes [404, -500], since non-integers are
        // dropped. An empty result or a disabled toggle becomes null, so nothing is manipulated.
        val alternateResponseCodes = config.run {
            if (isFeatureToggleEnabled(FEATURE_TOGGLE_MOCK_ALTERNATE_RESPONSE_CODE)) getFeatureToggleValue(FEATURE_TOGGLE_MOCK_ALTERNATE_RESPONSE_CODE).orEmpty()
            else ""
        }
            .replace(" ", "")
            .split(",")
            .mapNotNull { it.toIntOrNull() }
            .takeIf { it.isNotEmpty() }

        if (alternateResponseCodes != null) {
            // Order follows the toggle list, not the asset. Codes with no asset entry are skipped,
            // and only the first asset entry per code is used.
            val availableAlternates = alternateResponseCodes.mapNotNull { responseCode ->
                availableAlternateResponses?.firstOrNull { it.identifierCode == responseCode }
            }
            return availableAlternates.firstOrNull { alternateResponse: AlternateResponse ->
                if (alternateResponse.expectedQuery.contains("*")) {
                    url.contains(alternateResponse.expectedQuery.replace("*", ""), ignoreCase = true)
                } else {
                    url.equals(alternateResponse.expectedQuery, ignoreCase = true)
                }
            }?.also {
                // A toast must be made on the main thread, so this blocks the caller until it is
                // shown there.
                runBlocking(Dispatchers.Main) {
                    Toast.makeText(context, String.format(toastMessage, it.identifierCode, it.expectedQuery.replace("mock-data/", "")), Toast.LENGTH_LONG).show()
                }
                // Toggle codes [-500, 404] with -500 matched are rewritten as "404".
                if (it.identifierCode < 0) {
                    updateFeature(Feature(
                        FEATURE_TOGGLE_MOCK_ALTERNATE_RESPONSE_CODE.featureToggleKey,
                        true,
                        alternateResponseCodes.filter { responseCode -> responseCode != it.identifierCode }.joinToString(separator = ","),
                        FEATURE_TOGGLE_MOCK_ALTERNATE_RESPONSE_CODE.featureType,
                    ))
                }
            }?.let { it.filePath to it.responseCode }
        }
        return null
    }

    /**
     * Updates the feature row matched by name, then notifies observers of the features URI.
     */
    private fun updateFeature(feature: Feature) {
        context.contentResolver.update(FeatureContract.FEATURES_ROOT_URI, ContentValues(4).apply {
            put("name", feature.name)
            put("selected", feature.isSelected)
            put("value", feature.value)
            put("type", feature.typeStr)
        }, "name = ? ", arrayOf(feature.name))
        context.contentResolver.notifyChange(FeatureContract.FEATURES_ROOT_URI, null)
    }
}
