package com.taltelin.mobile.myaccount.domain.response

/**
 * Models the details of a tos accepted by a user
 */
class TosAcceptance {

    /**
     * Every field is nullable, and a field missing from the payload stays null.
     */
    var dateAccepted: String? = null

    var id: String? = null

    var type: String? = null

    var version: String? = null

    var versionKey: String? = null
}
