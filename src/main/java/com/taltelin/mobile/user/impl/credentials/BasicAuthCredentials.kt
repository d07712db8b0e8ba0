/*
 * Keeps a user name and password, turns them into an HTTP basic Authorization header, and saves
 * and restores them as a JSON string through configuration and setFromConfiguration.
 */
package com.taltelin.mobile.user.impl.credentials

import android.util.Base64
import com.taltelin.mobile.user.TaltelinCredentials
import org.json.JSONException
import org.json.JSONObject

/**
 * A user name (the email address) and password, sent as HTTP basic authorization.
 */
class BasicAuthCredentials(username: String?, password: String?) : TaltelinCredentials {

    var username: String? = username
        private set

    var password: String? = password
        private set

    override val headers: Map<String, String>
        get() {
            // Null parts become empty, e.g. user u with a null password encodes u:. NO_WRAP keeps
            // the Base64 free of line breaks, which a header value cannot hold.
            val token = Base64.encodeToString("${username.orEmpty()}:${password.orEmpty()}".toByteArray(), Base64.NO_WRAP)
            return mapOf("Authorization" to "Basic $token")
        }

    override val configuration: String
        get() = JSONObject().put(KEY_USERNAME, username).put(KEY_PASSWORD, password).toString()

    /**
     * Reads back a [configuration]; an unreadable one leaves the credentials empty.
     */
    override fun setFromConfiguration(configuration: String?) {
        try {
            // A null configuration is parsed as an empty string and throws; a missing or empty
            // field reads back as null, so both cases end with null fields.
            val json = JSONObject(configuration ?: "")
            username = json.optString(KEY_USERNAME).ifEmpty { null }
            password = json.optString(KEY_PASSWORD).ifEmpty { null }
        } catch (e: JSONException) {
            username = null
            password = null
        }
    }

    private companion object {
        const val KEY_USERNAME = "username"
        const val KEY_PASSWORD = "password"
    }
}
