/*
 * Creates a new InverseModalityVisibilityPolicy on each call, and every one shares the injected
 * modality manager.
 */
package com.taltelin.mobile.navigation

import com.taltelin.mobile.modality.data.UserModalityManager
import javax.inject.Inject

public class InverseModalityVisibilityPolicyFactory @Inject constructor(
    private val userModalityManager: UserModalityManager
) {
    public fun get(): InverseModalityVisibilityPolicy =
        InverseModalityVisibilityPolicy(userModalityManager)
}
