package com.taltelin.mobile.components.extensions

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.pdf.PdfDocument

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.ui.extensions.toBitmap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// A4 page size in pixels at 150 dpi
private const val A4_PAGE_WIDTH = 1240
private const val A4_PAGE_HEIGHT = 1754

/**
 * Function to convert the relevant components of a RecyclerView
 * into a pdf
 */
fun RecyclerView.convertToPDF(
    filePath: File,
    padding: Float,
    scope: CoroutineScope,
    callback: () -> Unit
): Job {
    // All work runs on the IO dispatcher, including binding and the callback. Callers must switch
    // threads before touching UI in callback.
    return scope.launch(Dispatchers.IO) {
        val bitmaps = mutableListOf<Bitmap>()
        try {
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)?.let { adapter ->
                // Process adapter to retrieve required fields, ignore header
                for (i in 1 until adapter.itemCount) {
                    // View holders are created on the main thread
                    val holder = withContext(Dispatchers.Main) {
                        // Every row is created with view type 0.
                        adapter.createViewHolder(this@convertToPDF, 0)
                    }
                    adapter.onBindViewHolder(holder, i)

                    // Adjust data to make it print ready must be done after data is bound
                    (holder as? PrintableViewCollection)?.apply {
                        convertTextToPrintReadyColor()
                    }
                    holder.itemView.toBitmap()?.apply {
                        bitmaps.add(this)
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failure stops collection. Rows rendered so far are still written to the PDF.
            e.printStackTrace()
        }

        // We have our views processing, lets print these as a pdf
        val document = PdfDocument()
        var pageNumber = 1
        val pageInfo = PdfDocument.PageInfo.Builder(A4_PAGE_WIDTH, A4_PAGE_HEIGHT, pageNumber).create()
        var page = document.startPage(pageInfo)
        var yPosition = padding
        val paint = Paint()
        var canvas = page.canvas
        // A row moves to a new page when its bottom would reach the bottom margin. For example,
        // with padding 40 the limit is 1714, so y 1500 plus height 300 starts a new page.
        bitmaps.forEach { bitmap ->
            // Check if the bitmap would exceed the page height
            if (yPosition + bitmap.height >= A4_PAGE_HEIGHT - padding) {
                // Finish the current page and start a new one
                document.finishPage(page)
                pageNumber++
                val newPageInfo = PdfDocument.PageInfo.Builder(A4_PAGE_WIDTH, A4_PAGE_HEIGHT, pageNumber).create()
                page = document.startPage(newPageInfo)
                canvas = page.canvas
                yPosition = padding
            }
            // Calculate the horizontal center position
            val xPosition = (canvas.width - bitmap.width) / 2f
            canvas.drawBitmap(bitmap, xPosition, yPosition, paint)
            yPosition += bitmap.height
        }
        // The open page is always finished, so an empty list still yields one blank page.
        document.finishPage(page)

        try {
            FileOutputStream(filePath).use { document.writeTo(it) }
        } catch (e: IOException) {
            // A write failure is only logged. The document is still closed and callback still
            // runs.
            e.printStackTrace()
        }
        // close the document
        document.close()
        callback.invoke()
    }
}
