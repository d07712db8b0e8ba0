/*
 * Shows the in-store mode quick options as a bottom sheet with savings stats, and opens the
 * matching screen when an option or stats tile is tapped. On view creation it shows a default
 * location label, sets up the sheet behavior, attaches the adapter, wires click listeners and
 * observers, then moves the sheet to half-expanded. Observers fill fuel-point, coupon and
 * year-to-date values from two fragment-scoped view models. The store's vanity name and Taltelin
 * flag trigger a rebuild of the option list. Both list taps and tile taps go through
 * launchQuickOptionActivity, which sends navigation analytics and starts the chosen activity,
 * except price check, which goes through the camera-permission flow.
 */
package com.taltelin.mobile.instore.ui.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.coupon.common.tab.model.CouponTabType
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.home.search.BaseSearchActivity
import com.taltelin.mobile.home.shopinstoremode.ShopInStoreModeViewModel
import com.taltelin.mobile.instore.model.InStoreQuickOptionType
import com.taltelin.mobile.instore.model.InStoreQuickOptionsViewModel
import com.taltelin.mobile.instore.ui.adapter.InStoreQuickOptionsAdapter
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.loyalty.ui.BannerLoyaltyCardActivity
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity
import com.taltelin.mobile.rewards.ui.LoyaltyRewardsViewModel
import com.taltelin.mobile.savings.landing.view.SavingsCenterActivity
import com.taltelin.mobile.scan.SplitWindowCaptureActivity
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity
import com.taltelin.mobile.util.permission.PermissionUtil
import javax.inject.Inject

/**
 * View for quick options opened up in in-store mode
 */
class InStoreQuickOptionsFragment : AbstractBottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Request code passed to requestPermissions in setupAndStartScanning and matched again in
         * onRequestPermissionsResult to resume the scan.
         */
        const val REQUEST_CAMERA_CODE = 1
        const val fragmentName = "InStoreQuickOptions"
    }

    /**
     * All three view model delegates below read this factory when first accessed, so it must be
     * injected before any of them is touched.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val quickOptionsViewModel: InStoreQuickOptionsViewModel by viewModels { viewModelFactory }
    private val loyaltyRewardsViewModel: LoyaltyRewardsViewModel by viewModels { viewModelFactory }

    /**
     * Activity-scoped, so the exit request from this sheet goes to the same instance the host
     * activity uses.
     */
    private val shopInStoreModeViewModel: ShopInStoreModeViewModel by activityViewModels { viewModelFactory }
    /**
     * Stays null until onViewCreated. The state helpers use safe calls, so before that they do
     * nothing.
     */
    private var bagBottomSheetBehavior: BottomSheetBehavior<View>? = null

    @Inject
    lateinit var customerProfileRepository: CustomerProfileRepository

    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    /**
     * Lazy, so one adapter instance serves the whole fragment. Its tap callback first returns the
     * sheet to half-expanded and then launches the tapped option.
     */
    private val quickOptionsAdapter: InStoreQuickOptionsAdapter by lazy {
        InStoreQuickOptionsAdapter {
            transitToHalfState()
            launchQuickOptionActivity(it)
        }
    }

    /**
     * Maps the option to an Intent. PriceCheck yields null because it starts scanning, or asks for
     * camera permission, by itself. Analytics are sent for every option, but only a non-null
     * intent is started here.
     */
    private fun launchQuickOptionActivity(quickOptionType: InStoreQuickOptionType) {
        val context = requireContext()
        val quickOptionIntent: Intent? = when (quickOptionType) {
            InStoreQuickOptionType.PlusCard -> {
                // With no active profile or no card number, the card screen is built with the
                // context only.
                val loyaltyCardNumber =
                    customerProfileRepository.activeProfileBlocking?.loyaltyCardNumber

                loyaltyCardNumber?.let {
                    BannerLoyaltyCardActivity.buildIntent(
                        context,
                        loyaltyCardNumber
                    )
                } ?: BannerLoyaltyCardActivity.buildIntent(
                    context
                )
            }
            InStoreQuickOptionType.Search -> {
                BaseSearchActivity.Args().intent(context)
            }
            InStoreQuickOptionType.Coupons -> {
                Intent(context, SavingsCenterActivity::class.java)
            }
            InStoreQuickOptionType.TaltelinPay -> {
                Intent(context, TaltelinPayActivity::class.java).apply {
                    // The "isInStoreComponent" extra is set to true here and on both
                    // LoyaltyRewardsActivity intents below.
                    putExtra("isInStoreComponent", true)
                }
            }
            InStoreQuickOptionType.PriceCheck -> {
                setupAndStartScanning()
                null
            }
            InStoreQuickOptionType.ShoppingList -> {
                Intent(context, ShoppingListTabsActivity::class.java)
            }
            InStoreQuickOptionType.FuelPoints -> {
                // FuelPoints and YearToDateSavings build identical intents. Only the analytics
                // label sent below tells them apart.
                Intent(context, LoyaltyRewardsActivity::class.java).apply {
                    putExtra("isInStoreComponent", true)
                }
            }
            InStoreQuickOptionType.ClippedCoupons -> {
                CouponActivity.build(
                    context,
                    couponTabtype = CouponTabType.MyCoupons
                )
            }
            InStoreQuickOptionType.YearToDateSavings -> {
                Intent(context, LoyaltyRewardsActivity::class.java).apply {
                    putExtra("isInStoreComponent", true)
                }
            }
        }

        // Sent before the activity starts, including for PriceCheck. The usage context is the
        // localized text of the option's optionDesc string resource.
        quickOptionsViewModel.sendStartNavigationAnalytics(
            AnalyticsPageName.HomePages.InStore,
            ComponentName.StoreModeDrawer,
            UsageContext.Custom(getString(quickOptionType.optionDesc)),
            StartNavigateExitApp.IsNotLeavingApp
        )

        // Skips starting anything for PriceCheck, whose intent is null.
        quickOptionIntent?.let { intent ->
            inStoreComponentUtils.startActivityWithTransition(requireActivity(), intent)
        }
    }

    private fun setUpViewModel() {
        // Each rewards state fills five labels. The secondary summary goes to the previous-month
        // fields and the primary summary to the current-month fields, with both month texts
        // formatted through the same string.
        loyaltyRewardsViewModel.stateUpdates().observe(
            this,
            { state ->
                requireView().findViewById<TextView>(R.id.previous_month).text =
                    getString(
                        R.string.in_store_quick_option_month_format,
                        state.secondaryFuelPointsSummary
                            .monthText
                    )
                requireView().findViewById<TextView>(R.id.previous_month_fuel_points).text =
                    state.secondaryFuelPointsSummary.points
                requireView().findViewById<TextView>(R.id.current_month).text =
                    getString(
                        R.string.in_store_quick_option_month_format,
                        state.primaryFuelPointsSummary.monthText
                    )
                requireView().findViewById<TextView>(R.id.current_month_fuel_points).text =
                    state.primaryFuelPointsSummary.points
                requireView().findViewById<TextView>(R.id.year_to_date_savings_value).text =
                    state.yearToDateBalance
            }
        )

        // The count is shown via toString, with no extra formatting.
        quickOptionsViewModel.clippedCouponCount.observe(
            this,
            { clippedCoupons ->
                requireView()
                    .findViewById<TextView>(R.id.quick_options_coupons_clipped_count).text =
                    clippedCoupons.toString()
            }
        )

        // The pair is destructured: the first value is the vanity name for the location label, the
        // second the Taltelin flag.
        quickOptionsViewModel.vanityNameTaltelinPair.observe(
            this,
            { (vanityName, isTaltelin) ->
                requireView().findViewById<TextView>(R.id.quick_options_location_name).text =
                    getString(R.string.in_store_quick_options_location_name, vanityName)

                // The option list depends on whether the store is a Taltelin store. The rebuilt list
                // arrives through currentQuickOptions.
                quickOptionsViewModel.updateInStoreQuickOptions(isTaltelin)
            }
        )

        quickOptionsViewModel.currentQuickOptions.observe(
            this,
            {
                // Each emission hands the whole option list to the adapter.
                quickOptionsAdapter.addQuickOptions(it)

                // Only show savings stats once this is set up
                requireView().findViewById<View>(R.id.quick_options_savings_layout).visibility =
                    View.VISIBLE
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_store_quick_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Default location text, shown until vanityNameTaltelinPair emits and replaces it with the
        // store's vanity name.
        requireView()
            .findViewById<TextView>(R.id.quick_options_location_name).text = getString(
            R.string.in_store_quick_options_location_name,
            getString(R.string.in_store_quick_option_default_location)
        )

        bagBottomSheetBehavior = BottomSheetBehavior.from(
            requireView()
                .findViewById(R.id.store_quick_options_sheet)
        )
        // halfExpandedRatio only applies when fitToContents is off. With 0.3, the half-expanded
        // state sits at 30% of the parent's height.
        bagBottomSheetBehavior?.isFitToContents = false
        // The sheet cannot be swiped away, so collapsed is its lowest state.
        bagBottomSheetBehavior?.isHideable = false
        bagBottomSheetBehavior?.halfExpandedRatio = 0.3f
        bagBottomSheetBehavior?.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                @SuppressLint("SwitchIntDef")
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the three settled states send analytics. Dragging, settling and other
                    // states are ignored. Because this callback is registered before
                    // transitToHalfState runs, the first half-expand also reports PartiallyOpen.
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED ->
                            quickOptionsViewModel.sendDrawerToggleAnalytics(
                                AnalyticsObject.ToggledState.Open
                            )

                        BottomSheetBehavior.STATE_HALF_EXPANDED ->
                            quickOptionsViewModel.sendDrawerToggleAnalytics(
                                AnalyticsObject.ToggledState.PartiallyOpen
                            )

                        BottomSheetBehavior.STATE_COLLAPSED ->
                            quickOptionsViewModel.sendDrawerToggleAnalytics(
                                AnalyticsObject.ToggledState.Closed
                            )
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
        )

        requireView()
            .findViewById<RecyclerView>(R.id.quick_options_recycler_view).adapter =
            quickOptionsAdapter

        // Listeners and observers are set up before the sheet moves to half-expanded. All of them
        // call requireView, which is valid from this point.
        setUpViewActions()
        setUpViewModel()
        transitToHalfState()
    }

    /**
     * Public, and called from the adapter callback and onClick, so each launch leaves the sheet
     * half-expanded.
     */
    fun transitToHalfState() {
        bagBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    private fun expandDrawer() {
        bagBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun collapseDrawer() {
        bagBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onClick(v: View?) {
        transitToHalfState()

        // Matches the clicked view by equality against the three stats layouts, looked up again on
        // each click. Any other view only gets the half-state transition above.
        if (v == requireView().findViewById<ConstraintLayout>(R.id.quick_options_fuel_layout)) {
            launchQuickOptionActivity(InStoreQuickOptionType.FuelPoints)
        } else if (v == requireView().findViewById<ConstraintLayout>(
                R.id.quick_options_coupons_clipped_layout
            )
        ) {
            launchQuickOptionActivity(InStoreQuickOptionType.ClippedCoupons)
        } else if (v == requireView().findViewById<ConstraintLayout>(
                R.id.quick_options_year_to_date_savings_layout
            )
        ) {
            launchQuickOptionActivity(InStoreQuickOptionType.YearToDateSavings)
        }
    }

    private fun setUpViewActions() {
        requireView().findViewById<ConstraintLayout>(R.id.quick_options_fuel_layout)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.quick_options_coupons_clipped_layout)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.quick_options_year_to_date_savings_layout)
            .setOnClickListener(this)

        // Exit goes through the activity-scoped view model, passing true.
        requireView().findViewById<Button>(R.id.quick_option_exit_in_store)
            .setOnClickListener {
                shopInStoreModeViewModel.onExitInStoreMode(true)
            }
        // A tap on the sheet toggles between expanded and collapsed. When half-expanded or
        // mid-transition, the when has no branch, so the tap does nothing.
        requireView().findViewById<ConstraintLayout>(R.id.store_quick_options_sheet)
            .setOnClickListener {
                when (bagBottomSheetBehavior?.state) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        collapseDrawer()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        expandDrawer()
                    }
                }
            }
    }

    private fun setupAndStartScanning() {
        // If camera permission is already granted, the scan starts at once. Otherwise the request
        // result arrives in onRequestPermissionsResult, which starts the scan only on a grant.
        if (PermissionUtil.checkPermissionsGranted(
                context,
                Manifest.permission.CAMERA
            )
        ) {
            startScanning()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CAMERA_CODE -> {
                // An empty result array is ignored. Since only CAMERA is requested, only the first
                // entry is checked. A denial starts nothing and shows no message.
                if (grantResults.isNotEmpty()) {
                    val permissionGranted =
                        grantResults[0] == PackageManager.PERMISSION_GRANTED
                    if (permissionGranted) {
                        startScanning()
                    }
                }
            }
        }
        // The superclass is called after handling, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Starts scanning activity
     */
    private fun startScanning() {
        val context = requireContext()
        // The barcode-reading intent is tagged with ComponentName.Home as its source component.
        val intent =
            SplitWindowCaptureActivity.buildReadBarcodeIntent(context, ComponentName.Home)
        startActivity(intent)
    }

    /**
     * Rewards summaries are requested again and the options view model is told on every resume,
     * including on return from a screen launched here.
     */
    override fun onResume() {
        super.onResume()
        loyaltyRewardsViewModel.loadRewardsSummaries()
        quickOptionsViewModel.onViewResume()
    }
}
