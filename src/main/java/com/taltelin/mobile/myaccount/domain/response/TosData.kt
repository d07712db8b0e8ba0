package com.taltelin.mobile.myaccount.domain.response

/**
 * Data for a TosResponse
 */
class TosData {

    /**
     * Holds a single acceptance, unlike TosDataList, which holds a list.
     */
    var tosAcceptances: TosAcceptance? = null
}
