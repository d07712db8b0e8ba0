package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.bestCustomerConnect.view.BestCustomerConnectActivity
import com.taltelin.mobile.ui.navigation.LaunchStrategy
import com.taltelin.mobile.ui.navigation.NavItem
import com.taltelin.mobile.ui.navigation.SelectedNavigationItem
import javax.inject.Inject

/**
 * Launch strategy of the store code scan's menu item: starts [BestCustomerConnectActivity] in a
 * new task, clearing anything above it, unless it is already the selected item.
 */
class BestCustomerConnectStrategy @Inject constructor(
    private val context: Context,
    private val selectedNavigationItem: SelectedNavigationItem
) : LaunchStrategy {

    override fun launch(it: NavItem, bundle: Bundle?) {
        if (it.id != selectedNavigationItem.id) {
            context.startActivity(
                Intent(context, BestCustomerConnectActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .also { intent -> bundle?.let { intent.putExtras(it) } }
            )
        }
    }
}
