package com.taltelin.mobile.firebase

import android.content.Context
import com.taltelin.mobile.R
import javax.inject.Inject

/**
 * The app's Firebase project settings.
 */
class FirebaseProvider @Inject constructor(private val context: Context) {

    /** The OAuth client id of the app's web server, which Google ID tokens are issued for. */
    fun webClientId(): String = context.getString(R.string.default_web_client_id)
}
