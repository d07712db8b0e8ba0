/*
 * Shows an item only while the modality manager reports the cart as enabled, and this is checked
 * again on every read of visible.
 */
package com.taltelin.mobile.navigation

import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.ui.navigation.VisibilityPolicy
import javax.inject.Inject

/**
 * [VisibilityPolicy] based on [UserModalityManager]'s cart enabled state.
 */
public class ModalityVisibilityPolicy @Inject constructor(
    private val userModalityManager: UserModalityManager
) : VisibilityPolicy {

    override val visible: Boolean
        get() = userModalityManager.isCartEnabled()
}
