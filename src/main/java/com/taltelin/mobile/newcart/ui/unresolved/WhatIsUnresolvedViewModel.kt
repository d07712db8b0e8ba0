package com.taltelin.mobile.newcart.ui.unresolved

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.context.TaltelinPreferencesManager
import javax.inject.Inject

/**
 * ViewModel for the dialog to show a user the reasoning for unresolved items.
 */
class WhatIsUnresolvedViewModel @Inject constructor(
    private val taltelinPreferencesManager: TaltelinPreferencesManager
) : ViewModel() {

    /**
     * The stored value is the inverse of the checkbox: checked saves false, which hides the dialog
     * from then on.
     */
    fun dismissDialog(isBoxChecked: Boolean) {
        taltelinPreferencesManager.setBoolean(WhatIsUnresolvedDialogFragment.SHOULD_SHOW_UNRESOLVED_DIALOG, !isBoxChecked)
    }
}
