package com.taltelin.mobile.myaccount.domain.response

/**
 * Top level for a Tos response
 */
class TosResponse {

    /**
     * Returned by the add and update calls, and stays null when no data arrives.
     */
    var data: TosData? = null
}
