package com.taltelin.mobile.myaccount.domain.response

/**
 * Data contain a list of Tos items
 */
class TosDataList {

    /**
     * A missing list stays null, which is distinct from an empty list.
     */
    var tosAcceptances: List<TosAcceptance>? = null
}
