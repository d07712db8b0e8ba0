package com.taltelin.mobile.home.shopinstoremode

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Shopping in store, shared by the in-store screen and its parts: leaving the in-store mode.
 */
class ShopInStoreModeViewModel @Inject constructor(
    private val userModalityManager: UserModalityManager
) : ViewModel() {

    private val exitInStoreMode = SingleLiveEvent<Boolean>()

    /** Once the in-store mode is left: whether the home screen opens next. */
    fun exitInStoreModeUpdates(): LiveData<Boolean> = exitInStoreMode

    /**
     * Leaves the in-store mode: the customer's stored way of shopping online (pickup, else
     * delivery, else ship) becomes the active one; without one the modality stays as it is. Then
     * the in-store screen closes, opening the home screen when [goHome].
     */
    fun onExitInStoreMode(goHome: Boolean) {
        viewModelScope.launch {
            val online = ONLINE_MODALITIES.firstNotNullOfOrNull { userModalityManager.getModalityByType(it) }
            if (online != null) {
                userModalityManager.setActiveModality(online)
            }
            exitInStoreMode.value = goHome
        }
    }

    private companion object {
        val ONLINE_MODALITIES = listOf(ModalityType.PICKUP, ModalityType.DELIVERY, ModalityType.SHIP)
    }
}
