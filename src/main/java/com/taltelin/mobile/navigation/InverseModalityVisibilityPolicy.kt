/*
 * Makes an item visible exactly when the modality manager reports the cart as disabled, which is
 * the opposite of ModalityVisibilityPolicy.
 */
package com.taltelin.mobile.navigation

import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.ui.navigation.VisibilityPolicy
import javax.inject.Inject

/**
 * Inverse [VisibilityPolicy] based on [UserModalityManager]'s cart enabled state.
 */
public class InverseModalityVisibilityPolicy @Inject constructor(
    private val userModalityManager: UserModalityManager
) : VisibilityPolicy {

    /**
     * Evaluated again on each read.
     */
    override val visible: Boolean
        get() = !userModalityManager.isCartEnabled()
}
