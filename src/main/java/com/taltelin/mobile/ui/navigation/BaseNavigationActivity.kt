package com.taltelin.mobile.ui.navigation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.navigation.SideMenu
import com.taltelin.mobile.ui.BaseActivity
import com.taltelin.mobile.util.BootstrapNotifier
import javax.inject.Inject

/**
 * Base of the screens that carry the app's navigation: [layout] holds a toolbar ([toolbarId])
 * and may hold the side menu's drawer ([drawerLayoutId]), which shows the app's [SideMenu]. The
 * toolbar's navigation button opens the drawer when there is one and otherwise runs the
 * [NavigationMenuAction]; back closes an open
 * drawer first. The layout's bottom navigation ([R.id.main_bottom_nav]), when it has one, shows
 * the bottom bar's items. When the features are fetched again, [onBootstrapRefreshed] is called.
 */
abstract class BaseNavigationActivity(
    @LayoutRes layout: Int,
    @IdRes private val toolbarId: Int = R.id.toolbar,
    @IdRes private val drawerLayoutId: Int = R.id.drawer_layout
) : BaseActivity(layout) {

    @Inject
    lateinit var bootstrapNotifier: BootstrapNotifier

    @Inject
    lateinit var navigationMenuAction: NavigationMenuAction

    /**
     * The app's view model factory; subclasses keep their own as well.
     */
    @Inject
    lateinit var baseViewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Toolbar>(toolbarId)?.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { onNavigationButtonPressed() }
        }
        bootstrapNotifier.bootstrapSingleEvent.observe(this) { onBootstrapRefreshed(it) }
        sideMenu = findViewById<ViewGroup>(R.id.navigation_drawer)?.let {
            (application as TaltelinContextProvider).taltelinContext.getComponent(SideMenu::class.java)
                .fill(this, it, getNavigationMenuSelectionId())
        }
    }

    private var sideMenu: SideMenu.Views? = null

    /** The bottom navigation, when the layout has one, shows the items shown now. */
    override fun onResume() {
        super.onResume()
        findViewById<ViewGroup>(R.id.main_bottom_nav)?.let {
            (application as TaltelinContextProvider).taltelinContext.getComponent(SideMenu::class.java)
                .fillBottomBar(this, it)
        }
    }

    /**
     * The id of the navigation item this screen belongs to; 0 when it belongs to none.
     */
    open fun getNavigationMenuSelectionId(): Int = 0

    /**
     * Called each time the features have been fetched again, with whether that worked.
     */
    open fun onBootstrapRefreshed(status: BootstrapNotifier.STATUS) {
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(drawerLayoutId)
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /** Whether the side menu is open. */
    fun isMenuShowing(): Boolean =
        findViewById<DrawerLayout>(drawerLayoutId)?.isDrawerOpen(GravityCompat.START) ?: false

    /** The toolbar's navigation button opens the side menu. */
    fun showHamburgerMenu() {
        showsBackButton = false
        supportActionBar?.setHomeActionContentDescription(R.string.home_side_menu)
    }

    /** The toolbar's navigation button goes back. */
    fun showBackButton() {
        showsBackButton = true
        supportActionBar?.setHomeActionContentDescription(null)
    }

    fun showBottomNavigation() {
        findViewById<View>(R.id.bottom_sheet_container)?.visibility = View.VISIBLE
    }

    fun hideBottomNavigation() {
        findViewById<View>(R.id.bottom_sheet_container)?.visibility = View.GONE
    }

    private var showsBackButton = false

    private fun onNavigationButtonPressed() {
        if (showsBackButton) {
            onBackPressed()
            return
        }
        val drawer = findViewById<DrawerLayout>(drawerLayoutId)
        if (drawer != null) {
            drawer.openDrawer(GravityCompat.START)
            sideMenu?.show()
        } else {
            navigationMenuAction.onNavigationMenuPressed(this, getNavigationMenuSelectionId())
        }
    }
}
