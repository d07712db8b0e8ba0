package com.taltelin.mobile.bootstrap

import com.taltelin.mobile.modality.ModalityChangedAction
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.store.model.StoreId
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * When the customer shops another way or at another store, fetches the features of the new
 * modality's store (unless the cached ones are of that store and still valid); screens that observe
 * the bootstrap notifier, such as the home, then show them. The refresh is made at each change,
 * with the backend the app is set to at that time.
 */
class BootstrapRefreshAction @Inject constructor(
    private val bootstrapRefresh: Provider<BootstrapRefresh>
) : ModalityChangedAction {

    override suspend fun onModalityChanged(modality: Modality) = withContext(Dispatchers.IO) {
        bootstrapRefresh.get().refreshBootstrapFeatures(
            BootstrapRefresh.RefreshAction.ACTION_APP_BOOTSTRAP,
            StoreId(modality.divisionNumber, modality.storeNumber),
            useCache = true
        )
    }
}
