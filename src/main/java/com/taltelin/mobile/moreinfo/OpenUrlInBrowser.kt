package com.taltelin.mobile.moreinfo

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.taltelin.mobile.R

/**
 * Opens [url] in the browser; without a browser on the device it says so in a toast.
 */
internal fun openUrlInBrowser(context: Context, url: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, R.string.error_no_browser_client, Toast.LENGTH_SHORT).show()
    }
}
