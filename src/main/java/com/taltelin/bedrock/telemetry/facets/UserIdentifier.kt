package com.taltelin.bedrock.telemetry.facets

/**
 * A recorded value that identifies the user, by [value].
 */
interface UserIdentifier {
    val value: String

    /**
     * The user identified by e-mail address.
     */
    interface Email : UserIdentifier {
        val emailAddress: String
    }

    /**
     * The user identified by name.
     */
    interface Name : UserIdentifier {
        val userName: String
    }
}
