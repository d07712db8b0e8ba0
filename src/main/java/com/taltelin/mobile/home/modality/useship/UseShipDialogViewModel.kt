/*
 * Provides the "continue with" label for the ship dialog's bottom button, naming the active
 * modality type.
 */
package com.taltelin.mobile.home.modality.useship

import android.content.Context
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.R
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import javax.inject.Inject

class UseShipDialogViewModel @Inject constructor(
    private var context: Context,
    var userModalityManager: UserModalityManager
) : ViewModel() {

    val bottomButtonText: String
        get() = context.getString(R.string.continue_with_modality, modalityType.displayName)

    private val modalityType: ModalityType
        get() = userModalityManager.getActiveModality()?.modalityType ?: userModalityManager.getEnabledECommModalityTypes().first()
}
