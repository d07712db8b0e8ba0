package com.taltelin.mobile.returns.model

/**
 * Why an item goes back, in the order the reason pickers list them. [displayString] is what the
 * pickers show and [reasonCode] what the returns service is sent; NO_REASON is the unpicked
 * state and is never offered.
 */
enum class ReturnReason(val displayString: String?, val reasonCode: String) {
    NO_REASON(null, ""),
    DAMAGED("Arrived damaged", "DAMAGED"),
    WRONG_ITEM("Wrong item sent", "WRONG_ITEM"),
    NOT_AS_DESCRIBED("Not as described", "NOT_AS_DESCRIBED"),
    NO_LONGER_NEEDED("No longer needed", "NO_LONGER_NEEDED")
}
