package com.taltelin.mobile.commons.domains

/**
 * What special message, if any, a purchased item's row shows.
 */
enum class ItemMessageCode {
    /** An ordinary item: no special message. */
    REGULAR_ITEM
}
