/*
 * Lists the app's switchable features as singleton objects, each tied to either one bootstrap
 * feature or one developer feature toggle. A caller passes a ConfigurationComponent to
 * isEnabledIn, and the subclass forwards it to the matching configuration check. A toggle
 * therefore holds no state and reads the configuration on every call.
 */
package com.taltelin.mobile.toggle

import com.taltelin.mobile.FeatureSet.FeatureToggle
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationComponent

/**
 * A switchable app feature, decided by a bootstrap feature or a developer feature toggle.
 */
sealed class Toggle {

    /**
     * Internal, so callers outside the module go through Toggles to read a toggle's state.
     */
    internal abstract fun isEnabledIn(configuration: ConfigurationComponent): Boolean

    /** A toggle that follows a bootstrap feature. */
    abstract class Bootstrap(private val feature: BootstrapFeature) : Toggle() {
        override fun isEnabledIn(configuration: ConfigurationComponent): Boolean =
            configuration.isBootstrapFeatureEnabled(feature)
    }

    /** A toggle that follows a developer feature toggle. */
    abstract class Developer(private val featureToggle: FeatureToggle) : Toggle() {
        override fun isEnabledIn(configuration: ConfigurationComponent): Boolean =
            configuration.isFeatureToggleEnabled(featureToggle)
    }

    /**
     * Each object hands its feature to Bootstrap; a new toggle needs only one more line like this.
     */
    object AisleLocations : Bootstrap(BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID)
    object CouponsBrowse : Bootstrap(BootstrapFeature.COUPONS_BROWSE)
    object EmpathyPredictiveSearch : Bootstrap(BootstrapFeature.EMPATHY_PREDICTIVE_SEARCH)
    object RecentItems : Bootstrap(BootstrapFeature.RECENT_ITEMS)
    object SearchSortAndFilterRevamp : Bootstrap(BootstrapFeature.SEARCH_SORT_AND_FILTER_REVAMP)
    object ShoppingListALayer : Bootstrap(BootstrapFeature.SHOPPING_LIST_A_LAYER)
    object ShoppingListGcpMigration : Bootstrap(BootstrapFeature.SHOPPING_LIST_GCP_MIGRATION)
    /**
     * The one developer toggle here; it reads the feature-toggle setting, not a bootstrap feature.
     */
    object MockServiceCalls : Developer(FeatureToggle.FEATURE_TOGGLE_MOCK_SERVICE_CALLS)
}
