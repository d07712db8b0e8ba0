package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.instore.utils.InStoreSwitcher
import com.taltelin.mobile.search.category.ui.CategoryListActivity
import com.taltelin.mobile.ui.navigation.LaunchStrategy
import com.taltelin.mobile.ui.navigation.NavItem
import com.taltelin.mobile.ui.navigation.SelectedNavigationItem

import javax.inject.Inject

/**
 * A custom launch strategy for shop departments bottom nav item. Based on the users IS/OS state,
 * we need to respectively show the correct UX mode.
 *
 * @constructor
 *
 * @param context The android context
 * @param selectedNavigationItem The currently selected nav item.
 * @param configurationComponent The configuration component.
 * @param inStoreSwitcher Tells whether the user is in store.
 */
class ShopDepartmentsLaunchStrategy @Inject constructor(
    private val context: Context,
    private val selectedNavigationItem: SelectedNavigationItem,
    private val configurationComponent: ConfigurationComponent,
    private val inStoreSwitcher: InStoreSwitcher
) : LaunchStrategy {

    /**
     * Reselecting the current item is a no-op, and a null selection always launches. This is the
     * same rule as the scan bag go strategy.
     */
    override fun launch(it: NavItem, bundle: Bundle?) {
        val shorCutItemPressed = it.id
        val selectedItem = selectedNavigationItem.id
        if (selectedItem == null || shorCutItemPressed != selectedItem) {
            // The in-store check decides which SourceView is passed, so the category list opens in
            // the in-store or home mode. It is read on every tap, not cached.
            val intent = if (inStoreSwitcher.isInStore()) {
                CategoryListActivity.Args(SourceView.IN_STORE).intent(context)
            } else {
                CategoryListActivity.Args(SourceView.HOME).intent(context)
            }

            context.startActivity(
                intent.apply {
                    // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP reuses an
                    // existing category list by finishing activities above it.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            )
        }
    }
}
