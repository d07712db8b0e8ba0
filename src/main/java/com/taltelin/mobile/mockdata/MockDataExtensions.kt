/*
 * Supports mocked network responses. Retrofit endpoints are built through the mock response
 * interceptor. JSON from strings and request bodies is exposed as Moshi readers, and asset files
 * are read as text. The action bar gets a distinct background while mocking is switched on.
 */
package com.taltelin.mobile.mockdata

import android.content.Context
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import com.taltelin.mobile.R
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.mockdata.jsonmanipulators.JsonManipulator
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.squareup.moshi.JsonReader
import java.io.IOException
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Retrofit

/**
 * Creates the [apiClass] endpoint through [ProvideMockResponseInterceptor].
 */
fun <T> Retrofit.createMockOrDefault(
    apiClass: Class<T>,
    context: Context,
    config: ConfigurationComponent,
    repathFilePath: String = "",
    alternateResponseCodesFilePath: String = "",
    jsonManipulators: List<JsonManipulator> = emptyList()
): T = ProvideMockResponseInterceptor.getEndpoint(
    apiClass,
    this,
    context,
    config,
    repathFilePath,
    alternateResponseCodesFilePath,
    jsonManipulators
)

/**
 * Instructs the Android OS to display a specific Drawable if
 * [Toggle.MockServiceCalls] is set to `true`.
 */
fun ActionBar.setupForMockCalls(toggles: Toggles) {
    if (toggles.get(Toggle.MockServiceCalls).isEnabled) {
        setBackgroundDrawable(
            ContextCompat.getDrawable(
                themedContext,
                R.drawable.mock_calls_app_bar
            )
        )
    }
}

/**
 * Copies the string into an in-memory UTF-8 buffer for Moshi to stream from. Lenient mode accepts
 * nonstandard JSON.
 */
fun String.toJsonReader(isLenient: Boolean = false): JsonReader = Buffer().writeUtf8(this)
    .let { JsonReader.of(it) }
    .apply { setLenient(isLenient) }

@Throws(IOException::class)
fun RequestBody.toJsonReader(isLenient: Boolean = false): JsonReader = Buffer().let {
    // Writing the body into the buffer can throw IOException, and it happens before the reader is
    // created.
    writeTo(it)
    JsonReader.of(it)
}.apply {
    setLenient(isLenient)
}

/**
 * A missing asset throws, and use closes the reader even when reading fails.
 */
fun Context.readFromAssets(filePath: String): String = assets
    .open(filePath)
    .bufferedReader()
    .use { it.readText() }
/**
 * Always false, whatever the configuration holds.
 */
val ConfigurationComponent.shouldUseMockCalls: Boolean
    get() = false
