/*
 * Opens a clicked text link either in a PDF viewer or as a themed web page. onClick sends URLs
 * containing ".pdf" to an ACTION_VIEW intent typed application/pdf. It sends all other URLs
 * through IntentUtil with the app bar colour. Any exception from either path falls back to the
 * plain URLSpan click.
 */
package com.taltelin.mobile.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.core.R

class CustomTabsURLSpan(url: String) : URLSpan(url) {

    override fun onClick(widget: View) {
        try {
            // The match ignores case and position, so "/docs/Guide.PDF?page=2" counts as a PDF.
            if (url.contains(PDF_EXTENSION, true)) openPDF(widget.context, Uri.parse(url)) else openCustomTab(
                widget.context,
                url
            )
        } catch (e: Exception) {
            // For example, startActivity throws ActivityNotFoundException when no app can handle
            // the intent, which lands here.
            super.onClick(widget)
        }
    }

    /**
     * The colour comes from the appBarBackground attribute of the clicked view's theme.
     */
    private fun openCustomTab(context: Context, url: String) {
        context.startActivity(
            IntentUtil.buildIntentForOpeningWebpage(
                url,
                context.resolveColorAttribute(R.attr.appBarBackground)
            )
        )
    }

    private fun openPDF(context: Context, uri: Uri) {
        val intent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .setDataAndType(uri, PDF_URI_TYPE)
        context.startActivity(intent)
    }

    companion object {
        private const val PDF_EXTENSION = ".pdf"
        private const val PDF_URI_TYPE = "application/pdf"
    }
}
