package com.taltelin.mobile.navigation

import com.taltelin.mobile.modality.data.UserModalityManager

import javax.inject.Inject

/**
 * Builds ModalityVisibilityPolicy objects.
 */
class ModalityVisibilityPolicyFactory @Inject constructor(
    private val userModalityManager: UserModalityManager
) {
    /**
     * Gets a visibility policy backed by the user modality manager.
     *
     * @return a policy that will use the injected user modality manager
     */
    fun get(): ModalityVisibilityPolicy =
        ModalityVisibilityPolicy(userModalityManager)
}
