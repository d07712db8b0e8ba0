package com.taltelin.mobile.user

/**
 * The signed-in user as far as the services are concerned: the credentials kept for them, one set
 * per type (e.g. "BASIC_AUTH_TYPE").
 */
interface TaltelinUser {

    fun getCredentials(type: String): TaltelinCredentials?

    fun putCredentials(type: String, credentials: TaltelinCredentials)
}
