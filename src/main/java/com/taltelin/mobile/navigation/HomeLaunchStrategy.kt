/*
 * Starts the home screen for a navigation item, choosing between two home activities by the store
 * mode v3 feature toggle. Nothing is launched when the item is already the selected one, so
 * tapping the current destination does not restart it.
 */
package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.instore.utils.InStoreSwitcher
import com.taltelin.mobile.instore.v3.ui.InStoreHomeV3Activity
import com.taltelin.mobile.ui.navigation.LaunchStrategy
import com.taltelin.mobile.ui.navigation.NavItem
import com.taltelin.mobile.ui.navigation.SelectedNavigationItem
import javax.inject.Inject

/**
 * [LaunchStrategy] used to launch into Home Screen - [HomeActivity].
 * [HomeActivity] or, with the store mode v3 toggle, [InStoreHomeV3Activity] is shown with new task
 * and clear top flags, unless the given item is already the [SelectedNavigationItem].
 *
 */
public class HomeLaunchStrategy
@Inject public constructor(
    private val inStoreSwitcher: InStoreSwitcher,
    private val context: Context,
    private val selectedNavigationItem: SelectedNavigationItem,
    private val configurationComponent: ConfigurationComponent
) : LaunchStrategy {
    override fun launch(it: NavItem, bundle: Bundle?) {
        val selectedId = selectedNavigationItem.id
        // A null selection counts as nothing selected and launches home. Only an exact id match
        // suppresses the launch.
        if (selectedId == null || it.id != selectedId) {
            // The toggle is read on every launch, so changing it takes effect on the next tap.
            val intent = Intent(
                context,
                if (configurationComponent
                    .isFeatureToggleEnabled(
                        FeatureSet.FeatureToggle.FEATURE_TOGGLE_STORE_MODE_V3
                    )
                ) {
                    InStoreHomeV3Activity::class.java
                } else {
                    HomeActivity::class.java
                }
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP finishes activities
            // above an existing home instance in the task rather than stacking another copy.
            context.startActivity(intent)
        }
    }
}
