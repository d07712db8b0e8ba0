package com.taltelin.design.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import java.net.URL
import java.util.WeakHashMap
import java.util.concurrent.Executors

private val imageLoader = Executors.newFixedThreadPool(2)

/** The URL each image view is waiting for; read and written on the main thread. */
private val pendingUrls = WeakHashMap<ImageView, String>()

/**
 * Shows a spinning progress circle in the image view while the image at [url] downloads, then
 * the image. A blank URL, or a download that fails, shows [errorImage] (or nothing when there is
 * none). If the view is given another image before the download ends, the download is dropped.
 */
fun ImageView.loadSpinner(url: String?, @DrawableRes errorImage: Int? = null) {
    if (url.isNullOrBlank()) {
        showErrorImage(errorImage)
        return
    }
    val spinner = CircularProgressDrawable(context).apply {
        strokeWidth = SPINNER_STROKE_WIDTH
        centerRadius = SPINNER_RADIUS
        start()
    }
    setImageDrawable(spinner)
    pendingUrls[this] = url
    imageLoader.execute {
        val bitmap: Bitmap? = try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        post {
            spinner.stop()
            if (pendingUrls[this] == url) {
                pendingUrls.remove(this)
                if (bitmap != null) setImageBitmap(bitmap) else showErrorImage(errorImage)
            }
        }
    }
}

/**
 * Shows [drawable], which is already at hand, in place of any image still downloading.
 */
fun ImageView.loadSpinner(drawable: Drawable?) {
    pendingUrls.remove(this)
    setImageDrawable(drawable)
}

private fun ImageView.showErrorImage(@DrawableRes errorImage: Int?) {
    pendingUrls.remove(this)
    if (errorImage != null) setImageResource(errorImage) else setImageDrawable(null)
}

private const val SPINNER_STROKE_WIDTH = 5f
private const val SPINNER_RADIUS = 30f
