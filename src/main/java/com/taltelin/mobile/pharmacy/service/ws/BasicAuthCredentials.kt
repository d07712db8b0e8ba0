package com.taltelin.mobile.pharmacy.service.ws

import android.util.Base64
import com.taltelin.mobile.user.TaltelinCredentials
import java.util.LinkedHashMap

/**
 * An [TaltelinCredentials] implementation communicating using basic authentication headers.
 */
class BasicAuthCredentials (
    private var username: String? = null,
    private var password: String? = null
) : TaltelinCredentials {

    /**
     * Replaced as a whole each time the credentials change. It only ever holds the Authorization
     * entry.
     */
    override var headers: Map<String, String> = LinkedHashMap()
        private set

    /**
     * Builds the headers from the constructor arguments right away. A null username or password
     * appears as "null" in the header text.
     */
    init {
        setBasicAuthCredentials(username, password)
    }

    /**
     * Merge a string credential representation into this instance.
     *
     * @param configuration a string returned by [configuration]
     */
    override fun setFromConfiguration(configuration: String?) {
            // Expects two Base64 pieces joined by ";". The split is unambiguous because Base64
            // output never contains ";". With a null configuration the stored values are kept, but
            // the headers are still rebuilt.
            val pieces = configuration?.split(DELIMITER)
            if (pieces != null) {
                username = String(Base64.decode(pieces[0], Base64.NO_WRAP))
                password = String(Base64.decode(pieces[1], Base64.NO_WRAP))
            }
            generateHeaders()
    }

    private fun generateHeaders() {
        // The value is "Basic " plus the Base64 of "username:password". For example, "a" and "b"
        // give "Basic YTpi".
        headers = hashMapOf(
            Pair(AUTHORIZATION_KEY, "$BASIC_PREFIX${Base64.encodeToString("$username:$password".toByteArray(), Base64.NO_WRAP)}")
        )
    }

    /**
     * Return a string representation of the configured credentials for later use in
     * [setFromConfiguration].
     *
     * @return a string base64 encoded representation of the credentials to be used for later
     */
    override val configuration: String
        get() = "${Base64.encodeToString(username.orEmpty().toByteArray(), Base64.NO_WRAP)}$DELIMITER${Base64.encodeToString(password.orEmpty().toByteArray(), Base64.NO_WRAP)}"

    private fun setBasicAuthCredentials(username: String?, password: String?) {
        this.username = username
        this.password = password
        generateHeaders()
    }

    companion object {

        const val AUTHORIZATION_KEY = "Authorization"

        private const val BASIC_PREFIX = "Basic "
        private const val DELIMITER = ";"
    }
}
