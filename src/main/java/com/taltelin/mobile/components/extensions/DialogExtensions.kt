package com.taltelin.mobile.components.extensions

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.taltelin.mobile.fragments.common.AbstractDialogFragment

/**
 * Adds a button [textId] that just closes the dialog.
 */
fun AlertDialog.Builder.setNegativeButton(@StringRes textId: Int): AlertDialog.Builder =
    setNegativeButton(textId, null)

/**
 * Closes the progress dialog the activity shows (the dialog under
 * AbstractDialogFragment.DIALOG_TAG), if there is one.
 */
fun Activity.hideProgressDialog() {
    val fragmentManager = (this as? FragmentActivity)?.supportFragmentManager ?: return
    val dialog = fragmentManager.findFragmentByTag(AbstractDialogFragment.DIALOG_TAG) as? AbstractDialogFragment
    if (dialog != null && dialog.isAdded && !dialog.isRemoving) {
        dialog.dismissAllowingStateLoss()
    }
}
