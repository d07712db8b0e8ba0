package com.taltelin.mobile.myaccount.domain.response

/**
 * Top level for a GetTos response
 */
class GetTosResponse {

    /**
     * Returned by getTosAcceptances and stays null when the body has no data, so check before
     * reading.
     */
    var data: TosDataList? = null
}
