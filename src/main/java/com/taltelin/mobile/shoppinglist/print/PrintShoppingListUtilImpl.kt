package com.taltelin.mobile.shoppinglist.print

import android.app.Activity
import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.Html
import android.webkit.WebView
import android.webkit.WebViewClient
import javax.inject.Inject

/**
 * Prints the list as an HTML page (name, quantity and aisle of each item; checked items struck
 * through) through the system's print service.
 */
class PrintShoppingListUtilImpl @Inject constructor() : PrintShoppingListUtil {

    // Keeps the WebView reachable until its page has loaded and been handed to the print service.
    private var printWebView: WebView? = null

    override fun printActiveShoppingList(
        activity: Activity,
        listName: String,
        items: List<DefaultPrintItem>?,
        onNoPrintClient: () -> Unit
    ) {
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as? PrintManager
        if (printManager == null) {
            onNoPrintClient()
            return
        }
        val webView = WebView(activity)
        printWebView = webView
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                printManager.print(listName, view.createPrintDocumentAdapter(listName),
                    PrintAttributes.Builder().build())
            }
        }
        webView.loadDataWithBaseURL(null, toHtml(listName, items.orEmpty()), "text/html", "UTF-8", null)
    }

    companion object {
        @JvmStatic
        fun toHtml(listName: String, items: List<DefaultPrintItem>): String = buildString {
            append("<html><body><h1>").append(Html.escapeHtml(listName)).append("</h1><ul>")
            items.forEach {
                val line = "${it.quantity} ${Html.escapeHtml(it.name)} (${Html.escapeHtml(it.aisle)})"
                append("<li>").append(if (it.isChecked) "<s>$line</s>" else line).append("</li>")
            }
            append("</ul></body></html>")
        }
    }
}
