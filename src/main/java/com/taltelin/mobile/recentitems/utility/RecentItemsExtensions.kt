package com.taltelin.mobile.recentitems.utility

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent

/**
 * Checks the bootstrap flag that recent items is enabled.
 *
 * @return `true` if the flag is enabled.
 */
fun ConfigurationComponent.isRecentItemsEnabled() =
    isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.RECENT_ITEMS)
