package com.taltelin.mobile.substitutions.models

/**
 * Model for the confirmation page footer.
 */
data class ConfirmationFooter(
    val phoneNumberStr: String,
    var description: String = ""
) : ConfirmationItem
