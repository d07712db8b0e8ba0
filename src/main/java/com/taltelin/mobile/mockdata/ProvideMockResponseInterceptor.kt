/*
 * Serves canned JSON from app assets in place of network responses for Retrofit services.
 * getEndpoint installs the interceptor on a rebuilt Retrofit client when mock calls are enabled.
 * For each intercepted request, the URL becomes an asset path, and the URL manipulators may
 * reroute it and assign a status code. The file is then read and passed through the JSON
 * manipulators in order. A non-empty body yields a synthetic response; otherwise the request goes
 * to the real network, unless the test flag forces a response.
 */
package com.taltelin.mobile.mockdata

import android.content.Context
import android.util.Log
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.mockdata.jsonmanipulators.JsonManipulator
import com.taltelin.mobile.mockdata.urlmanipulators.AlternateResponseCodeManipulator
import com.taltelin.mobile.mockdata.urlmanipulators.DataRepathUrlManipulator
import com.taltelin.mobile.mockdata.urlmanipulators.UrlManipulator
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Retrofit

/**
 * Provides mocked responses for API calls, based on the path of the URL passed to the
 * service.
 *
 * Note: Requests with a URL of this format:
 *       [MOCK_URL]endpoint
 * get passed to:
 *       assets/mock-data/endpoint.json
 *
 * (There can be multiple nested directories in the endpoint. They will all be properly translated
 *  to nested directories in the assets/mock-data directory.)
 */
open class ProvideMockResponseInterceptor @JvmOverloads constructor(
    protected val config: ConfigurationComponent,
    protected val context: Context,
    repathFilePath: String = "",
    alternateResponseCodesFilePath: String = "",
    protected val jsonManipulators: List<JsonManipulator> = emptyList(),
    protected val getJson: (String) -> String = { path -> context.readFromAssets(path) },
    private val isFromTest: Boolean = false,
    private val urlManipulators: List<UrlManipulator> = listOf(
        AlternateResponseCodeManipulator(context, config, alternateResponseCodesFilePath),
        DataRepathUrlManipulator(context, repathFilePath)
    )
) : Interceptor {

    // Both templates take the final asset path without its extension, and the chosen text becomes
    // the response message.
    private val successString = "Successful mock call for %s"
    private val failedString = "Failed mock call for %s. File does not exist in assets/mock-data"

    override fun intercept(chain: Interceptor.Chain): Response {
        Log.w(TAG, "ProvideMockResponseInterceptor should only be used with a Debug build")

        // A null result means no usable mock exists, so the unchanged request is forwarded down
        // the chain instead.
        val response = generateResponse(chain.request())

        return when (response) {
            null -> chain.proceed(chain.request())
            else -> response
        }
    }

    open fun generateResponse(request: Request): Response? {
        val url = request.url

        val jsonFilePath = getFilePathFromUrl(url)

        var altFilePath = jsonFilePath
        var altResponseCode = 200
        // Manipulators are tried in list order and the first non-null pair wins, so with the
        // default list the alternate-response-code rule is consulted before the repath rule. If
        // none match, the original path and code 200 are kept.
        for (urlManipulator in urlManipulators) {
            val tempPair = urlManipulator.process(altFilePath)
            if (tempPair != null) {
                altFilePath = tempPair.first
                altResponseCode = tempPair.second
                break
            }
        }
        // The .json extension is added only here, so manipulators see extensionless paths; any
        // read error yields an empty string.
        var json: String = readFromFile("$altFilePath.json")
        // Each manipulator receives the previous one's output, so their order matters. They also
        // run when the file was missing and the text is empty.
        for (manipulator in jsonManipulators) {
            json = manipulator.process(json)
        }
        // An empty body counts as a failure, as does the shared callShouldFail switch, even when
        // the file exists.
        val successfulCall = (json.isNotEmpty() && !callShouldFail)
        val logMessage = when {
            successfulCall -> String.format(successString, altFilePath)
            else -> String.format(failedString, altFilePath)
        }
        return when {
            // In test mode a response is always returned, and failures get failCode (404 by
            // default) rather than falling back to the network.
            isFromTest -> buildResponse(if (!successfulCall) failCode else altResponseCode, logMessage, json, request)
            successfulCall -> buildResponse(altResponseCode, logMessage, json, request)
            else -> null
        }
    }

    protected open fun buildResponse(code: Int, message: String, body: String, request: Request): Response {
        return Response.Builder()
            .code(code)
            .protocol(Protocol.HTTP_2)
            .message(message)
            .body(ResponseBody.create("application/json".toMediaTypeOrNull(), body.toByteArray()))
            .request(request)
            .build()
    }

    // Swallows every exception so that a missing asset reads as an empty body rather than aborting
    // the call.
    protected fun readFromFile(fileName: String): String {
        return try {
            getJson(fileName)
        } catch (e: Exception) {
            ""
        }
    }

    // Swaps the scheme for the mock-data folder and drops the host segment
    protected fun getFilePathFromUrl(url: HttpUrl): String =
        url
            .toString()
            .replace(Regex("https://"), "mock-data/")
            .split('/').toMutableList().also { it.removeAt(1) }
            .joinToString("/")

    companion object {
        val TAG = ProvideMockResponseInterceptor::class.simpleName
        const val MOCK_URL = "https://mock-data/"

        @JvmStatic
        fun <T> getEndpoint(apiClass: Class<T>, retrofit: Retrofit, context: Context, config: ConfigurationComponent, repathFilePath: String = "", alternateResponseCodesFilePath: String = "", jsonManipulators: List<JsonManipulator> = emptyList()): T {
            var ret :Retrofit = retrofit

            // The replacement client is built from scratch, so it carries only this interceptor
            // and none of the original client's settings.
            if (config.shouldUseMockCalls) {
                ret = retrofit.newBuilder()
                    .client(
                        OkHttpClient.Builder()
                            .addInterceptor(
                                ProvideMockResponseInterceptor(config, context, repathFilePath, alternateResponseCodesFilePath, jsonManipulators)
                            )
                            .build()
                    )
                    .build()
            }
            return ret.create(apiClass)
        }

        // This flag and failCode live in the companion, so changing them affects every interceptor
        // instance at once until they are reset.
        var callShouldFail: Boolean = false
        var failCode: Int = 404
    }
}
