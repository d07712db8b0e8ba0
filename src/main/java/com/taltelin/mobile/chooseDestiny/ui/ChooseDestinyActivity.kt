/*
 * Runs the loyalty-card linking flow in one fragment container, driven by a ChooseDestinyViewModel
 * that is scoped to this activity and shared with its fragments. The view model emits navigation,
 * error and loading events, and the activity swaps fragments, shows dialogs or toggles the
 * progress view in response. On first creation with no customer profile, sign-in comes first, and
 * its result either opens the link options or closes the screen. Reaching the link-complete page
 * sets RESULT_OK.
 */
package com.taltelin.mobile.chooseDestiny.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyViewModel.ChooseDestinyView
import com.taltelin.mobile.chooseDestiny.util.AddCardUtil
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import javax.inject.Inject

/**
 * Links a loyalty card to the customer's account, which checkout and in-store reservations need:
 * the link options, then the physical card or a new virtual card, then the link-complete page.
 * A signed-out customer signs in first. Finishes with RESULT_OK once a card is linked.
 */
class ChooseDestinyActivity : AbstractFragmentActivity() {

    /**
     * Must be filled by injection before onCreate builds the view model.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ChooseDestinyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_destiny_activity)
        setTitle(R.string.choose_destiny_title)
        // Scoped to the activity, so fragments that ask with requireActivity receive this same
        // instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ChooseDestinyViewModel::class.java]

        viewModel.navigationEvents.observe(this, Observer { show(it) })
        // Null messages are skipped; any other message is shown in a dialog.
        viewModel.errorEvents.observe(this, Observer { message ->
            message?.let { AddCardUtil.displayErrorMessageInDialog(getTaltelinContext(), supportFragmentManager, it) }
        })
        // A null loading value is treated as not loading.
        viewModel.loading.observe(this, Observer { loading ->
            findViewById<View>(R.id.choose_destiny_progress).visibility = if (loading == true) View.VISIBLE else View.GONE
        })

        // Only on first creation: after recreation the FragmentManager restores the fragments and
        // the view model survives, so starting over would duplicate them.
        if (savedInstanceState == null) {
            if (viewModel.customerProfile == null) {
                startActivityForResult(
                    AuthenticationActivity.buildIntent(this, message = getString(R.string.choose_destiny_sign_in_message)),
                    REQUEST_CODE_SIGN_IN
                )
            } else {
                viewModel.showLinkOptions()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return
        }
        // Both RESULT_OK and a profile that is now present are required. A cancelled sign-in, or a
        // still-missing profile, closes the flow.
        if (resultCode == Activity.RESULT_OK && viewModel.customerProfile != null) {
            viewModel.showLinkOptions()
        } else {
            finish()
        }
    }

    private fun show(view: ChooseDestinyView?) {
        when (view) {
            // The options page is the root and is not on the back stack; the two forms are, so
            // back returns to the options.
            ChooseDestinyView.LinkOptions -> replace(ChooseDestinyFragment(), false)
            ChooseDestinyView.PhysicalCardLink -> replace(PhysicalCardLinkFragment(), true)
            ChooseDestinyView.CreateVirtualCard -> replace(CreateVirtualCardFragment(), true)
            is ChooseDestinyView.LinkComplete -> {
                // The card is linked: back leaves the screen instead of returning to the form.
                supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
                // Set before showing the complete page, so any exit from here on reports success.
                setResult(Activity.RESULT_OK)
                // Not added to the back stack, so back from here finishes the activity.
                replace(LoyaltyLinkCompleteFragment.buildFragment(view.cardNumber), false)
            }
            // Null navigation values are ignored.
            null -> Unit
        }
    }

    private fun replace(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.choose_destiny_container, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        // commit is asynchronous; the new fragment appears on a later pass of the main thread.
        transaction.commit()
    }

    companion object {
        /**
         * Sign-in results are recognized by this code in onActivityResult.
         */
        private const val REQUEST_CODE_SIGN_IN = 171

        /**
         * JvmStatic gives Java callers a static method.
         */
        @JvmStatic
        fun buildChooseDestinyActivity(context: Context?): Intent =
            Intent(context, ChooseDestinyActivity::class.java)
    }
}
