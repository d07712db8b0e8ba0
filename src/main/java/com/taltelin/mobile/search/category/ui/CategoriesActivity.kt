/*
 * Shows the category list screen, but only to a signed-in user. onCreate injects dependencies,
 * sets up the toolbar and records the in-store flag through inStoreComponentUtils. It then either
 * attaches a CategoriesFragment built from the launch extras or opens the login screen.
 * buildIntent writes those extras under the companion key constants, so the intent and
 * loadDepartmentFragments must use the same keys. The in-store flag survives recreation through
 * onSaveInstanceState, is handed back to the helper on back press, and a successful login result
 * finishes this activity.
 */
package com.taltelin.mobile.search.category.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.search.category.di.SearchCategoryComponentProvider
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

/**
 * Activity to show Category fragment
 */
@Suppress("TooManyFunctions")
class CategoriesActivity : AbstractMenuFragmentActivity() {

    /**
     * Lateinit, so it must be injected before it is read; onCreate injects it before calling
     * handleOnCreate.
     */
    @Inject
    lateinit var inStoreComponentUtils: InStoreComponentUtils

    /**
     * Stays false until onCreate stores the result of handleOnCreate; the same value goes back to
     * inStoreComponentUtils on back press and on save.
     */
    private var isFromInStore = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because inStoreComponentUtils is read two lines later and
        // throws if it is still uninitialized.
        SearchCategoryComponentProvider.searchCategoryComponent().inject(this)
        setUpActionBar()
        // Passing savedInstanceState lets the helper restore the value that saveTo wrote before
        // the activity was recreated.
        isFromInStore = inStoreComponentUtils.handleOnCreate(this, savedInstanceState)
        if (taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated()) {
            loadDepartmentFragments()
        } else {
            navigateToLoginActivity()
        }
    }

    /**
     * initiates load of departments fragments which in turn loads categories
     * into activity.
     */
    private fun loadDepartmentFragments() {
        // After a recreation such as a rotation, the framework restores the tagged fragment, so it
        // is reused with its original arguments instead of being rebuilt from the intent.
        var fragment: CategoriesFragment? = FragmentHelper.getFragmentByTag(this, CategoriesFragment.FRAGMENT_TAG) as? CategoriesFragment
        if (null == fragment) {
            val divisionStoreNumber = intent.getStringExtra(EXTRA_DIVISION_STORE_NUMBER)
            val shoppingList = intent.getParcelableExtra<ShoppingList>(EXTRA_SHOPPING_LIST)
            val fromWeeklyCollection = intent.getBooleanExtra(EXTRA_FROM_WEEKLY_COLLECTION, false)
            // Defaults to true, so an intent without this extra sends category taps to
            // SearchComponentActivity.
            val isFromHome: Boolean = intent.getBooleanExtra(EXTRA_FROM_HOME_PAGE, true)
            val fulfillmentType = intent.getSerializableExtra(EXTRA_FULFILLMENT_TYPE) as? FulfillmentType
            fragment = CategoriesFragment.buildFragment(
                divisionStoreNumber = divisionStoreNumber,
                shoppingList = shoppingList,
                fromWeeklyCollection = fromWeeklyCollection,
                fromHome = isFromHome,
                fulfillmentType = fulfillmentType
            )
        }
        FragmentHelper.replaceFragmentInActivity(
            this,
            fragment!!,
            CategoriesFragment.FRAGMENT_TAG)
        FragmentHelper.replaceFragmentInActivity(
            this,
            fragment,
            CategoriesFragment.FRAGMENT_TAG)
    }
    /**
     * On new intent to activity
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Uses the same login gate as onCreate; because the tagged fragment is reused when
        // present, the new intent's extras only matter when no CategoriesFragment is attached.
        if (taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated()) {
            loadDepartmentFragments()
        } else {
            navigateToLoginActivity()
        }
    }
    /**
     * Sets up toolbar for activity
     */
    private fun setUpActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        // The support action bar can be null, in which case the up-button setup is skipped.
        actionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }
    /**
     * On back button pressed
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, passing the flag read in onCreate.
        inStoreComponentUtils.handleBackPressed(isFromInStore, this)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Writes the flag into the bundle that onCreate later gives to handleOnCreate.
        inStoreComponentUtils.saveTo(isFromInStore, savedInstanceState)
    }

    /**
     * Navigates to login activity
     */
    fun navigateToLoginActivity() {
        FragmentHelper.removeFragmentsByTag(this, "Primary")
        val loginIntent = UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                this,
                R.string.departments_login_text,
                R.string.departments,
                ApplicationNavigationItem(ApplicationNavigationItem.SHOP).id,
                HomeActivity::class.java,
                null,
                null)
        // The request code lets onActivityResult tell the login result apart from other results.
        startActivityForResult(loginIntent, LOGIN_REQUEST_CODE)
    }

    /**
     * Closes this activity once the login activity returns a successful result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result code, for example a cancelled login, leaves this
        // activity open.
        if (requestCode == LOGIN_REQUEST_CODE
                && (resultCode == 1
                        || resultCode == Activity.RESULT_OK)) {
            finish()
        }
    }
    /**
     * Marks the SHOP entry as the selected item in the navigation menu.
     */
    override fun getNavigationMenuSelectionId(): Int {
        return ApplicationNavigationItem.SHOP
    }

    companion object {
        /**
         * String Extras for this activity
         */
        const val EXTRA_DIVISION_STORE_NUMBER = "EXTRA_DIVISION_STORE_NUMBER"
        const val EXTRA_SHOPPING_LIST = "EXTRA_SHOPPING_LIST"
        const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"
        const val EXTRA_FROM_WEEKLY_COLLECTION = "EXTRA_FROM_WEEKLY_COLLECTION"
        const val EXTRA_FROM_HOME_PAGE = "EXTRA_FROM_HOME_PAGE"

        /**
         * Must stay the same value as the one checked in onActivityResult.
         */
        const val LOGIN_REQUEST_CODE = 2005

        /**
         * When fulfillmentType is left at null, the extra holds null and the fragment later reads
         * null for it.
         */
        @JvmStatic
        fun buildIntent(activity: Context,
                        divisionStoreNumber: String,
                        shoppingList: ShoppingList?,
                        fromWeeklyCollection: Boolean,
                        isFromInStore: Boolean,
                        isFromHome: Boolean,
                        fulfillmentType: FulfillmentType? = null
        ): Intent {
            val intent = Intent(activity, CategoriesActivity::class.java)
            intent.putExtra(EXTRA_DIVISION_STORE_NUMBER, divisionStoreNumber)
            intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList)
            intent.putExtra(EXTRA_FROM_WEEKLY_COLLECTION, fromWeeklyCollection)
            intent.putExtra(EXTRA_FULFILLMENT_TYPE, fulfillmentType)
            intent.putExtra(EXTRA_FROM_HOME_PAGE, isFromHome)
            // This flag is stored under a literal key, not under one of the companion constants.
            intent.putExtra("isInStoreComponent", isFromInStore)
            return intent
        }
    }
}
