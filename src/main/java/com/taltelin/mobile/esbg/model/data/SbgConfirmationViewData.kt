package com.taltelin.mobile.esbg.model.data

/**
 * The saved receipt of the session and how its code is shown at the exit.
 */
data class SbgConfirmationViewData(
    val currentSessionData: SbgCurrentSessionConfirmInfoModel,
    val confirmationStyle: SBGConfirmationStyle
)

/**
 * The code shown on the payment confirmation.
 */
enum class SBGConfirmationStyle {
    QR_CODE,
    BARCODE
}
