package com.taltelin.mobile.user

/**
 * A way of proving who the user is to a service, e.g. a user name and password.
 */
interface TaltelinCredentials {

    /**
     * The request headers that carry the credentials.
     */
    val headers: Map<String, String>

    /**
     * The credentials as one string, from which [setFromConfiguration] restores them.
     */
    val configuration: String

    /**
     * Restores the credentials from a string made by [configuration].
     */
    fun setFromConfiguration(configuration: String?)
}
