package com.taltelin.mobile.vendorinbox.model

import java.io.File

/**
 * State of downloading a message attachment.
 */
sealed class AttachmentDownloadState {
    object Loading : AttachmentDownloadState()

    /** Downloaded to [file]. */
    data class Success(val file: File) : AttachmentDownloadState()

    /** The download failed. */
    data class Failure(val message: String) : AttachmentDownloadState()
}
