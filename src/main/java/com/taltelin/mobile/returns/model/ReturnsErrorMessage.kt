package com.taltelin.mobile.returns.model

import androidx.annotation.StringRes
import com.taltelin.mobile.returns.R

/**
 * Messages and titles for various error events inside returns.
 */
enum class ReturnsErrorMessage(
    @StringRes val title: Int,
    @StringRes val message: Int
) {

    /**
     * Message shown to the user when changes to a selected purchase cannot be
     * saved.
     */
    CouldNotSaveChanges(
        R.string.common_something_went_wrong,
        R.string.cant_save_changes_message
    ),

    /**
     * Message displayed to the user when a return submission request has failed.
     */
    SubmissionFailed(
        R.string.common_technical_difficulties,
        R.string.http_response_error_try_again
    )
}
