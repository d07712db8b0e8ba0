package com.taltelin.design.components

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar showing [message] from [view] for [duration] (a Snackbar duration such as
 * Snackbar.LENGTH_SHORT). It is dismissed when [lifecycleOwner] is destroyed.
 */
class KdsSnackbar(
    private val lifecycleOwner: LifecycleOwner,
    view: View,
    message: CharSequence,
    duration: Int = Snackbar.LENGTH_LONG
) {

    private val snackbar: Snackbar = Snackbar.make(view, message, duration)

    /**
     * Shows the message with no action button.
     */
    fun noAction() {
        show()
    }

    /**
     * Shows the message with an action button labelled [actionText] that runs [action].
     */
    fun withAction(actionText: CharSequence, action: () -> Unit) {
        snackbar.setAction(actionText) { action() }
        show()
    }

    private fun show() {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                snackbar.dismiss()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        })
        snackbar.show()
    }
}
