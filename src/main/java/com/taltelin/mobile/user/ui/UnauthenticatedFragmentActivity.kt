/*
 * Shows a sign-in prompt to a signed-out user and sends them on once they sign in. The companion
 * builder packs the instructions and title resource ids, a navigation item id, a breadcrumb class
 * name and analytics values into intent extras, which onCreate, onResume and onSignInClick read
 * back. The hosted UnauthenticatedFragment calls onSignInClick, which starts
 * AuthenticationActivity. On each resume, if the user is now authenticated, the stored navigation
 * item is launched and this activity finishes. Each lifecycle override reports to Callback before
 * calling super.
 */
package com.taltelin.mobile.user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dynatrace.android.callback.Callback
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.ui.navigation.Navigation
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

/**
 * The fragment based Unauthenticated activity.
 */
class UnauthenticatedFragmentActivity : AbstractMenuFragmentActivity(), UnauthenticatedFragment.UnauthenticatedFragmentHost {
    @Inject
    internal lateinit var navigation: Navigation

    /**
     * Read on every onResume to decide whether this screen should forward the user and close.
     */
    @Inject
    internal lateinit var taltelinUserManagerComponent: TaltelinUserManagerComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        // A saved state means the fragment manager restores the fragment tagged "Primary" itself,
        // so adding it again here would stack a second copy.
        if (savedInstanceState == null) {
            setTitle(intent.getIntExtra(EXTRA_ACTION_BAR_DESCRIPTION, 1))
            addFragment()
        }
        // The default result is RESULT_OK; only a back press replaces it with RESULT_BACK_PRESSED.
        setResult(Activity.RESULT_OK)
    }

    override fun onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        setResult(RESULT_BACK_PRESSED)
        super.onBackPressed()
    }

    private fun addFragment() {
        FragmentHelper.addFragmentToActivity(this, createFragment(), "Primary")
    }

    private fun createFragment(): UnauthenticatedFragment {
        // Falls back to 1 when the builder was not used to create the intent.
        val resId = intent.getIntExtra(EXTRA_INSTRUCTIONS, 1)
        return UnauthenticatedFragment.buildUnauthenticatedFragment(resId)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // onAttachFragment also runs for a fragment restored after recreation, so the host link is
        // set even when addFragment was skipped.
        if (fragment is UnauthenticatedFragment) {
            fragment.host = this
        }
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()

        // Returning here from AuthenticationActivity after a successful sign-in takes this branch,
        // forwards the user to the item they asked for and closes the prompt.
        if (taltelinUserManagerComponent.isAuthenticated()) {
            launchOriginalApplicationNavigationItem()
            finish()
        }

        setTitle(intent.getIntExtra(EXTRA_ACTION_BAR_DESCRIPTION, 1))
    }

    private fun launchOriginalApplicationNavigationItem() {
        val navItemId = intent.getIntExtra(EXTRA_NAV_ITEM_ID, 1)
        // If no navigation item matches the id, nothing is launched, but onResume still finishes
        // the activity.
        navigation.itemById(navItemId)?.let { it.launchStrategy.launch(it, null) }
    }

    override fun onSignInClick() {
        // Missing analytics extras, including nulls stored by the builder, fall back to the cart
        // component and cart page.
        val analyticsComponentName = intent.getParcelableExtra<SignInStartComponent>(EXTRA_ANALYTICS_COMPONENT_NAME)
            ?: SignInStartComponent.Cart
        val analyticsPageName = intent.getParcelableExtra<AnalyticsPageName>(EXTRA_ANALYTICS_PAGE_NAME)
            ?: AnalyticsPageName.CartAndList.Cart
        val breadCrumb = intent.getStringExtra(EXTRA_BREADCRUMB)
        // A null or blank breadcrumb starts authentication without a redirect class name; any
        // other value is passed on as the redirect target.
        if (breadCrumb == null || breadCrumb.isBlank()) {
            startActivityWithOutBreadCrumb(analyticsComponentName, analyticsPageName)
        } else {
            startActivityWithBreadCrumb(breadCrumb, analyticsComponentName, analyticsPageName)
        }
    }

    /**
     * postAuthRedirectClass holds the fully qualified class name that the builder stored from
     * Class.name.
     */
    private fun startActivityWithBreadCrumb(
        postAuthRedirectClass: String,
        componentName: SignInStartComponent,
        pageName: AnalyticsPageName
    ) {
        startActivity(
            AuthenticationActivity.buildIntent(
                this,
                postAuthRedirectClass,
                componentName,
                pageName
            )
        )
    }

    /**
     * Passes only the named analytics arguments, so no redirect class name reaches
     * AuthenticationActivity.
     */
    private fun startActivityWithOutBreadCrumb(
        componentName: SignInStartComponent,
        pageName: AnalyticsPageName
    ) {
        startActivity(
            AuthenticationActivity.buildIntent(
                this,
                startComponent = componentName,
                pageName = pageName
            )
        )
    }

    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }

    companion object {
        private const val EXTRA_INSTRUCTIONS = "instructions"
        private const val EXTRA_ACTION_BAR_DESCRIPTION = "description"
        private const val EXTRA_NAV_ITEM_ID = "navItemId"
        private const val EXTRA_BREADCRUMB = "EXTRA_BREADCRUMB"
        private const val EXTRA_ANALYTICS_COMPONENT_NAME = "EXTRA_ANALYTICS_COMPONENT_NAME"
        private const val EXTRA_ANALYTICS_PAGE_NAME = "EXTRA_ANALYTICS_PAGE_NAME"

        /**
         * The value 1 equals Activity.RESULT_FIRST_USER, so callers can tell it apart from
         * RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val RESULT_BACK_PRESSED = 1

        /**
         * This method never returns null.
         */
        @JvmStatic
        fun buildUnauthenticatedFragmentActivity(
            context: Context,
            instructionsResId: Int,
            actionBarDescription: Int,
            applicationNavigationItemId: Int,
            breadCrumb: Class<*>,
            componentName: SignInStartComponent?,
            pageName: AnalyticsPageName?
        ): Intent {
            val intent = Intent(context, UnauthenticatedFragmentActivity::class.java)
            intent.putExtra(EXTRA_INSTRUCTIONS, instructionsResId)
            intent.putExtra(EXTRA_ACTION_BAR_DESCRIPTION, actionBarDescription)
            intent.putExtra(EXTRA_NAV_ITEM_ID, applicationNavigationItemId)
            // Only the class name is stored, since a Class object cannot go into an extra; for
            // example, a class Foo in package a.b is stored as "a.b.Foo".
            intent.putExtra(EXTRA_BREADCRUMB, breadCrumb.name)
            // A null component or page is still stored and later replaced by the cart defaults in
            // onSignInClick.
            intent.putExtra(EXTRA_ANALYTICS_COMPONENT_NAME, componentName)
            intent.putExtra(EXTRA_ANALYTICS_PAGE_NAME, pageName)
            return intent
        }
    }
}
