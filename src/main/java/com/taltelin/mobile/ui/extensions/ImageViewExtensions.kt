package com.taltelin.mobile.ui.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.taltelin.design.GlideApp

/**
 * Loads the image at [url] into the view through the design package's Glide; with [fitCenter]
 * it is scaled to fit inside the view.
 */
fun ImageView.loadImageWithGlideApp(url: String?, fitCenter: Boolean = false) {
    GlideApp.with(context)
        .load(url)
        .apply { if (fitCenter) fitCenter() }
        .into(this)
}

/**
 * Loads the image at [url] into the view.
 */
fun ImageView.loadImage(url: String?) {
    Glide.with(context).load(url).into(this)
}
