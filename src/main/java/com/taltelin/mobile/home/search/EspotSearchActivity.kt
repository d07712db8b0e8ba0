/*
 * Shows search results for an espot, either from an Espot passed in the intent or from a deep-link
 * query, inside a result fragment that shares this screen's view model. onCreate reads the intent
 * extras into Args, picks the source view, gives the view model its SearchIntentArgs, sets the
 * toolbar title and adds the fragment, and only then starts a search. A deep link opened while
 * signed out first launches sign-in, and onActivityResult then runs the deep-link search or closes
 * the screen. onPause and onResume compare the sign-in state so the view model hears about changes
 * made elsewhere. Args both builds the launching Intent and reads it back, so its extra keys must
 * match in both directions.
 */
package com.taltelin.mobile.home.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.components.ActivityArgs
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.home.search.model.SearchIntentArgs
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.products.EspotSearchResultFragment
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.home.search.viewmodel.EspotSearchViewModel
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.ui.navigation.BaseNavigationActivity
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

/**
 * Activity to show search results for an espot
 */
class EspotSearchActivity : BaseNavigationActivity(
    R.layout.espot_search_activity,
    com.fredmeyer.mobile.R.id.toolbar
) {

    /**
     * The viewModels delegate below is created on first access, so this factory must be injected
     * before onCreate first touches viewModel.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var userManagerComponent: TaltelinUserManagerComponent

    private val viewModel: EspotSearchViewModel by viewModels { viewModelFactory }

    /**
     * Sign-in snapshot taken in onCreate and again in onPause; onResume compares against it to
     * detect a sign-in or sign-out that happened while paused.
     */
    private var isUserAuthenticated: Boolean = false
    private var sourceView: SourceView = SourceView.NONE
    /**
     * Holds defaults until onCreate replaces it with values decoded from the launching intent.
     */
    private var args: Args = Args()

    @Inject
    internal lateinit var inStoreComponentUtils: InStoreComponentUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isUserAuthenticated = userManagerComponent.isAuthenticated()
        inStoreComponentUtils.handleOnCreate(this, savedInstanceState)

        args = Args.from(intent)
        // Active in-store mode overrides the intent's source view, so an intent saying HOME gives
        // IN_STORE here, which also changes the basketType passed to both searches.
        sourceView = if (inStoreComponentUtils.isInStoreActive()) SourceView.IN_STORE else args.sourceView

        // Set before the fragment is added and any search starts. Modality and fulfillment are
        // filtered by args.sourceView, not by the overridden sourceView above.
        viewModel.intentArgs = (
            SearchIntentArgs(
                fulfillmentType = args.fulfillmentType,
                excludeMostRelevantCoupons = args.excludeMostRelevantCoupons,
                orderId = args.orderId,
                modality = args.modality,
                searchPageType = SearchPageType.ESPOT_SEARCH,
                sourceView = sourceView
            )
        )

        val espotName = getEspotName()
        updateActionBar(espotName)

        // Added even when sign-in is needed, so the fragment is in place when the deferred search
        // runs after sign-in.
        addSearchResultFragment()

        // A signed-out deep link defers its search until the sign-in result arrives; the return
        // keeps it from searching now.
        if (args.isDeepLink && !userManagerComponent.isAuthenticated()) {
            startActivityForResult(
                AuthenticationActivity.buildIntent(
                    this,
                    startComponent = SignInStartComponent.Home,
                    pageName = AnalyticsPageName.HomePages.Home
                ),
                REQUEST_AUTHENTICATION
            )
            return
        }

        // Deep links search by query plus monetization, modality type and personalization;
        // otherwise the espot name is the term and the espot's query items are the parameters, or
        // an empty map when no espot was passed.
        if (args.isDeepLink) {
            performEspotSearchForDeeplink()
        } else {
            with(viewModel) {
                performEspotSearch(
                    searchTerm = espotName,
                    parameters = args.espot?.queryItems ?: emptyMap<String, String>(),
                    basketType = sourceView.basketType
                )
            }
        }
    }

    /**
     * The toolbar up arrow goes through onBackPressed so in-store back handling also applies;
     * other items fall through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * In-store handling runs before super, which may close the activity.
     */
    override fun onBackPressed() {
        inStoreComponentUtils.handleBackPressed(isInStoreMode(), this)
        super.onBackPressed()
    }

    /**
     * A successful sign-in runs the deferred deep-link search, while any other result closes the
     * screen because the deep link cannot proceed signed out. Other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_AUTHENTICATION -> {
                if (resultCode == Activity.RESULT_OK) {
                    performEspotSearchForDeeplink()
                } else {
                    finish()
                }
            }
            REQUEST_ADD_TO_LIST -> {
                viewModel.updateCartAndListQtyEvent.call()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isUserAuthenticated = userManagerComponent.isAuthenticated()
    }

    /**
     * For example, signed out at pause and signed in on resume posts true, so observers can reload
     * for the new user.
     */
    override fun onResume() {
        super.onResume()
        if (isUserAuthenticated != userManagerComponent.isAuthenticated()) {
            viewModel.authenticationChangeEvent.value = userManagerComponent.isAuthenticated()
        }
    }

    /**
     * This search is meant for deeplinks
     */
    private fun performEspotSearchForDeeplink() {
        // A missing query becomes an empty term; espot query items are not sent on this path.
        viewModel.performEspotSearch(
            searchTerm = args.deepLinkQuery ?: "",
            monetization = args.monetization,
            searchModalityType = args.searchModalityType,
            personalization = args.personalization,
            basketType = sourceView.basketType
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores in-store mode as either the intent flag or the live in-store state.
        inStoreComponentUtils.saveTo(isInStoreMode(), outState)
    }

    /**
     * Shows the up arrow but hides the home icon; does nothing if there is no action bar.
     */
    private fun updateActionBar(title: String) {
        supportActionBar?.let {
            it.title = title
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(false)
        }
    }

    /**
     * Runs on every onCreate, including recreation, replacing any existing fragment with a new
     * instance under a fixed tag.
     */
    private fun addSearchResultFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.result_container, EspotSearchResultFragment(), "EspotSearchResultFragment")
            .commit()
    }

    /**
     * A deep link with espotName null and query "milk" gives "milk"; a non-deep link with no espot
     * gives "".
     */
    private fun getEspotName(): String {
        return if (args.isDeepLink) {
            args.espotName ?: args.deepLinkQuery
        } else {
            args.espot?.name
        } ?: ""
    }

    private fun isInStoreMode() = args.isInStoreMode || inStoreComponentUtils.isInStoreActive()

    /**
     * Launch parameters; modality and fulfillment are kept raw and exposed only through the
     * sourceView-filtered getters at the end.
     */
    data class Args(
        val sourceView: SourceView = SourceView.HOME,
        val deepLinkQuery: String? = null,
        val searchModalityType: String? = null,
        val excludeMostRelevantCoupons: Boolean = false,
        val espot: Espot? = null,
        val espotName: String? = null,
        val monetization: String? = null,
        val personalization: String? = null,
        val isDeepLink: Boolean = false,
        val orderId: String? = null,
        private val rawModality: Modality? = null,
        private val rawFulfillmentType: FulfillmentType? = null,
        val isInStoreMode: Boolean = false
    ) : ActivityArgs {

        companion object {
            private const val EXTRA_SOURCE_VIEW = "EXTRA_SOURCE_VIEW"
            private const val EXTRA_EXTERNAL_SEARCH_PRODUCT_TERM = "EXTRA_SEARCH_PRODUCT_TERM"
            private const val EXTRA_SEARCH_MODALITY_TYPE = "EXTRA_SEARCH_MODALITY_TYPE"
            private const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"
            private const val EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS = "EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS"
            private const val EXTRA_MODALITY = "EXTRA_MODALITY"
            private const val EXTRA_ESPOT = "EXTRA_ESPOT"
            private const val EXTRA_ESPOT_NAME = "EXTRA_ESPOT_NAME"
            private const val EXTRA_MONETIZATION = "EXTRA_MONETIZATION"
            private const val EXTRA_PERSONALIZATION = "EXTRA_PERSONALIZATION"
            private const val EXTRA_DEEPLINK = "EXTRA_DEEPLINK"
            private const val EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER"
            /**
             * Missing extras fall back to NONE for sourceView (unlike the constructor default
             * HOME), false for flags and null otherwise. The fulfillment type uses a safe cast, so
             * an extra of another type reads as null.
             */
            fun from(intent: Intent) = Args(
                sourceView = intent.getParcelableExtra(EXTRA_SOURCE_VIEW) ?: SourceView.NONE,
                deepLinkQuery = intent.getStringExtra(EXTRA_EXTERNAL_SEARCH_PRODUCT_TERM),
                orderId = intent.getStringExtra(EXTRA_ORDER_NUMBER),
                searchModalityType = intent.getStringExtra(EXTRA_SEARCH_MODALITY_TYPE),
                rawFulfillmentType = intent.getSerializableExtra(EXTRA_FULFILLMENT_TYPE) as? FulfillmentType,
                excludeMostRelevantCoupons = intent.getBooleanExtra(EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS, false),
                rawModality = intent.getParcelableExtra(EXTRA_MODALITY),
                espot = intent.getParcelableExtra(EXTRA_ESPOT),
                espotName = intent.getStringExtra(EXTRA_ESPOT_NAME),
                monetization = intent.getStringExtra(EXTRA_MONETIZATION),
                personalization = intent.getStringExtra(EXTRA_PERSONALIZATION),
                isDeepLink = intent.getBooleanExtra(EXTRA_DEEPLINK, false),
                isInStoreMode = intent.getBooleanExtra("isInStoreComponent", false)
            )
        }

        // Fulfillment, query, modality type and modality are written only when non-null; the rest
        // are written even when null. The cast selects the Parcelable overload so from can read it
        // with getParcelableExtra, and the "isInStoreComponent" key must match the one used in
        // from.
        override fun intent(activity: Context): Intent {
            return Intent(activity, EspotSearchActivity::class.java).apply {
                putExtra(EXTRA_SOURCE_VIEW, sourceView as Parcelable)
                rawFulfillmentType?.let { putExtra(EXTRA_FULFILLMENT_TYPE, rawFulfillmentType) }
                deepLinkQuery?.let { putExtra(EXTRA_EXTERNAL_SEARCH_PRODUCT_TERM, deepLinkQuery) }
                searchModalityType?.let { putExtra(EXTRA_SEARCH_MODALITY_TYPE, searchModalityType) }
                putExtra(EXTRA_EXCLUDE_MOST_RELEVANT_COUPONS, excludeMostRelevantCoupons)
                rawModality?.let { putExtra(EXTRA_MODALITY, rawModality) }
                putExtra(EXTRA_ESPOT, espot)
                putExtra(EXTRA_ESPOT_NAME, espotName)
                putExtra(EXTRA_ORDER_NUMBER, orderId)
                putExtra(EXTRA_MONETIZATION, monetization)
                putExtra(EXTRA_PERSONALIZATION, personalization)
                putExtra(EXTRA_DEEPLINK, isDeepLink)
                putExtra("isInStoreComponent", isInStoreMode)
            }
        }

        // Modality is passed on only when the source view allows reading it from the intent;
        // fulfillment is resolved by the source view from the raw value.
        val modality: Modality?
            get() = if (sourceView.shouldGetModalityFromIntent()) rawModality else null
        val fulfillmentType: FulfillmentType?
            get() = sourceView.getFulfillmentType(rawFulfillmentType)
    }

    /**
     * Request codes that onActivityResult matches to route results.
     */
    companion object {
        private const val REQUEST_AUTHENTICATION = 171
        private const val REQUEST_ADD_TO_LIST = 2
    }
}
