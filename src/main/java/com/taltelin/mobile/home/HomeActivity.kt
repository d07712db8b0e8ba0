package com.taltelin.mobile.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import butterknife.ButterKnife
import butterknife.Unbinder
import com.taltelin.mobile.R
import com.taltelin.mobile.alerts.data.AlertMessageSource
import com.taltelin.mobile.alerts.data.AlertScreen
import com.taltelin.mobile.alerts.data.AlertSource
import com.taltelin.mobile.alerts.model.ImportantAlertViewModel
import com.taltelin.mobile.alerts.view.ImportantAlertDetailsActivity
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.components.bottom_bar.BottomBar
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.deeplink.DeepLinkLauncher
import com.taltelin.mobile.espot.ui.EspotView
import com.taltelin.mobile.home.carousels.WaysToSaveFragment
import com.taltelin.mobile.home.departments.ui.ShopAllDepartmentFragment
import com.taltelin.mobile.home.espot.ESpotBannerViewModel
import com.taltelin.mobile.home.fragments.QuickNavigationFragment
import com.taltelin.mobile.home.fragments.SignOutHomeScreenFragment
import com.taltelin.mobile.home.hero.HeroFragment
import com.taltelin.mobile.home.krogerpay.TaltelinPayHomeFragment
import com.taltelin.mobile.home.modality.modalityawareness.ModalityAwarenessDialogFragment
import com.taltelin.mobile.home.pendingorderreminder.view.PendingOrderReminderFragment
import com.taltelin.mobile.home.pushenrollment.view.PushEnrollmentFragment
import com.taltelin.mobile.home.quicklinks.QuickLinksFragment
import com.taltelin.mobile.home.search.BaseSearchActivity
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.home.viewmodel.HomeActivityViewModel
import com.taltelin.mobile.navigation.SideMenu
import com.taltelin.mobile.ui.BaseActivity
import javax.inject.Inject

/**
 * The home screen: the search bar, a one-time location permission prompt, the important alert,
 * the promotions hero, the store's e-spot banner, the departments, the quick navigation cards, the
 * content for the user (the sign-in teasers while signed out; while signed in the pay card where
 * the store offers pay, the earliest pending order's reminder card, and the push-enrollment card
 * with notifications off), once the way of
 * shopping chosen (modality awareness), the side menu and the bottom bar, whose items open their
 * screens through the app's [Navigation].
 */
class HomeActivity : BaseActivity(R.layout.activity_home) {

    lateinit var searchIcon: ImageView
    lateinit var permissionBackdrop: View
    lateinit var permissionPrompt: ViewGroup
    lateinit var permissionExplanation: TextView
    lateinit var permissionCard: ViewGroup
    lateinit var permissionContentContainer: ViewGroup
    lateinit var permissionActionContainer: ViewGroup
    lateinit var bottomSheetContainer: BottomBar

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var taltelinContext: TaltelinContext

    private val viewModel: HomeActivityViewModel by viewModels { viewModelFactory }

    private val importantAlertViewModel: ImportantAlertViewModel by viewModels { viewModelFactory }

    private val espotBannerViewModel: ESpotBannerViewModel by viewModels { viewModelFactory }

    private lateinit var unbinder: Unbinder

    /**
     * The side menu in the drawer.
     */
    private lateinit var sideMenu: SideMenu.Views

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unbinder = ButterKnife.bind(this)
        showPermissionPrompt(!preferences().getBoolean(PERMISSION_PROMPT_SHOWN, false))
        findViewById<View>(R.id.side_menu_button).setOnClickListener { openSideMenu() }
        sideMenu = viewModel.sideMenu.fill(this, findViewById(R.id.navigation_drawer), R.id.home) {
            viewModel.sendSideMenuNavigateAnalytics(it, getString(it.title))
        }
        if (intent.getBooleanExtra(EXTRA_OPEN_SIDE_MENU, false)) {
            openSideMenu()
        }
        viewModel.featuresRefreshed.observe(this) {
            sideMenu.show()
            showImportantAlert()
            showContent()
        }
        viewModel.refreshFeatures()
        findViewById<View>(R.id.important_alert).setOnClickListener {
            startActivity(ImportantAlertDetailsActivity.buildIntent(
                this, AlertMessageSource(AlertScreen.Home, AlertSource.Home)))
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.hero_container, HeroFragment())
                .replace(R.id.shop_departments_container, ShopAllDepartmentFragment.newInstance(),
                    ShopAllDepartmentFragment.FRAGMENT_TAG)
                .replace(R.id.quick_navigation_container, QuickNavigationFragment())
                .replace(R.id.quick_links_container, QuickLinksFragment())
                .replace(R.id.ways_to_save_container, WaysToSaveFragment(), WaysToSaveFragment.FRAGMENT_TAG)
                .commit()
        }
        showEspotBanner()
    }

    override fun onResume() {
        super.onResume()
        buildBottomNavigation()
        sideMenu.show()
        showImportantAlert()
        showContent()
        showModalityAwareness()
    }

    override fun onDestroy() {
        unbinder.unbind()
        super.onDestroy()
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, false)
        } else {
            super.onBackPressed()
        }
    }

    fun onSearchSelected() {
        startActivity(BaseSearchActivity.Args(SourceView.HOME).intent(this))
    }

    /**
     * "Try it" asks for the location permission, "No thanks" dismisses the prompt; either way it is
     * not shown again.
     */
    fun onPermissionDecisionMade(view: View) {
        preferences().edit().putBoolean(PERMISSION_PROMPT_SHOWN, true).apply()
        showPermissionPrompt(false)
        if (view.id == R.id.try_it) {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
        }
    }

    /**
     * Shows the home alert of the features fetched last, when there is one.
     */
    private fun showImportantAlert() {
        val alert = importantAlertViewModel.homeAlert()
        findViewById<TextView>(R.id.important_alert).apply {
            text = alert
            visibility = if (alert == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Shows the sign-in teasers while the user is signed out, and removes them once signed in;
     * a signed-in user whose notifications are off is asked to turn them on.
     */
    private fun showContent() {
        showPushEnrollment(!viewModel.shouldShowSignedOutContent() && PushEnrollmentFragment.shouldShow(this))
        showFragment(R.id.taltelin_pay_container, TaltelinPayHomeFragment.TALTELIN_PAY_HOME_FRAGMENT,
            viewModel.shouldShowTaltelinPayCard()) { TaltelinPayHomeFragment() }
        showFragment(R.id.pending_order_reminder_container, PendingOrderReminderFragment.FRAGMENT_TAG,
            !viewModel.shouldShowSignedOutContent()) { PendingOrderReminderFragment.newInstance() }
        val current = supportFragmentManager.findFragmentByTag(SignOutHomeScreenFragment.TAG)
        if (viewModel.shouldShowSignedOutContent()) {
            if (current == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.home_content, SignOutHomeScreenFragment(), SignOutHomeScreenFragment.TAG)
                    .commit()
            }
        } else if (current != null) {
            supportFragmentManager.beginTransaction().remove(current).commit()
        }
    }

    /**
     * The first home e-spot of the store, as a banner that opens its link.
     */
    private fun showEspotBanner() {
        val banner = findViewById<EspotView>(R.id.home_espot_banner)
        espotBannerViewModel.espots.observe(this) { espots ->
            banner.bind(espots, AnalyticsPageName.HomePages.Home) { _, espot, _ ->
                DeepLinkLauncher.launch(this, taltelinContext, espotBannerViewModel.onEspotClicked(espot))
            }
        }
        espotBannerViewModel.loadEspots()
    }

    /**
     * Once, when a signed-in customer first comes home with a way of shopping chosen, tells them
     * how they are shopping.
     */
    private fun showModalityAwareness() {
        if (viewModel.shouldShowModalityAwareness() && !preferences().getBoolean(MODALITY_AWARENESS_SHOWN, false)) {
            preferences().edit().putBoolean(MODALITY_AWARENESS_SHOWN, true).apply()
            ModalityAwarenessDialogFragment().show(supportFragmentManager, ModalityAwarenessDialogFragment.TAG)
        }
    }

    /**
     * Adds the fragment [create] makes to [container] while [show] holds, and removes it when not.
     */
    private fun showFragment(container: Int, tag: String, show: Boolean, create: () -> Fragment) {
        val current = supportFragmentManager.findFragmentByTag(tag)
        if (show && current == null) {
            supportFragmentManager.beginTransaction().replace(container, create(), tag).commit()
        } else if (!show && current != null) {
            supportFragmentManager.beginTransaction().remove(current).commit()
        }
    }

    private fun showPushEnrollment(show: Boolean) {
        val current = supportFragmentManager.findFragmentByTag(PushEnrollmentFragment.TAG)
        if (show && current == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.push_enrollment_container, PushEnrollmentFragment(), PushEnrollmentFragment.TAG)
                .commit()
        } else if (!show && current != null) {
            supportFragmentManager.beginTransaction().remove(current).commit()
        }
    }

    /**
     * The bar shows the items their policies show now, so it is built again each time home comes
     * to the front.
     */
    private fun buildBottomNavigation() {
        viewModel.sideMenu.fillBottomBar(this, findViewById(R.id.bottom_navigation_items)) {
            viewModel.sendBottomNavigateAnalytics(getString(it.title))
        }
    }

    /**
     * The side menu opens with the badges counted again.
     */
    private fun openSideMenu() {
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        sideMenu.show()
    }

    private fun showPermissionPrompt(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        permissionBackdrop.visibility = visibility
        permissionPrompt.visibility = visibility
    }

    private fun preferences() = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES = "home"
        private const val PERMISSION_PROMPT_SHOWN = "permission_prompt_shown"
        private const val REQUEST_LOCATION_PERMISSION = 12
        private const val EXTRA_OPEN_SIDE_MENU = "open_side_menu"
        private const val MODALITY_AWARENESS_SHOWN = "modality_awareness_shown"

        @JvmStatic
        fun buildHomeActivityIntent(context: Context): Intent =
            Intent(context, HomeActivity::class.java)

        /**
         * The home screen, brought to the front, with its side menu open.
         */
        @JvmStatic
        fun buildSideMenuIntent(context: Context): Intent =
            buildHomeActivityIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(EXTRA_OPEN_SIDE_MENU, true)
    }
}
