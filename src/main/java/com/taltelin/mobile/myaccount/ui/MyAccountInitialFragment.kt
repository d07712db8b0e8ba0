/*
 * The account hub's list page. It redraws the header's name and email, and the loyalty-card row
 * label, from the shared profile whenever the profile changes. Each page row is tied to a
 * MyAccountView that show() passes to the activity. The phone number, address book and loyalty
 * card open separate activities. Returning from the phone or card screen re-reads the profile, so
 * the header and card label show what those screens stored.
 */
package com.taltelin.mobile.myaccount.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.ui.AddressBookActivity
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.myaccount.ui.MyAccountViewModel.MyAccountView
import com.taltelin.mobile.verify.phone.ui.VerifyPhoneNumberActivity
import javax.inject.Inject

/**
 * The account hub's list: who is signed in, and a row for each account page.
 */
class MyAccountInitialFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: MyAccountViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutId(): Int = R.layout.my_account_initial_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once per view; the program name fills both card labels.
        val programName = taltelinContext.banner.loyaltyCardProgramName
        // Observed with the view's lifecycle, so a view rebuilt from the back stack gets a new
        // observer and receives the current profile at once.
        viewModel.activeProfileLiveData().observe(viewLifecycleOwner) { profile ->
            view.findViewById<TextView>(R.id.my_account_header_name).text =
                getString(R.string.my_account_header_name, profile?.firstName.orEmpty(), profile?.lastName.orEmpty())
            view.findViewById<TextView>(R.id.my_account_header_email).text = profile?.emailAddress.orEmpty()
            // A linked card shows the program name and card number; with no profile or no card
            // number, the label offers to link one.
            view.findViewById<Button>(R.id.my_account_loyalty_card).text = profile?.loyaltyCardNumber
                ?.let { getString(R.string.my_account_loyalty_card_linked, programName, it) }
                ?: getString(R.string.my_account_loyalty_card_link, programName)
        }
        // Each key must be the id of a view in this layout, or the click setup below fails on a
        // missing view.
        val pages = mapOf(
            R.id.my_account_name to MyAccountView.NAME,
            R.id.my_account_email to MyAccountView.EMAIL_ADDRESS,
            R.id.my_account_password to MyAccountView.CHANGE_PASSWORD,
            R.id.my_account_email_preferences to MyAccountView.EMAIL_PREFERENCES,
            R.id.my_account_sms_preferences to MyAccountView.SMS_PREFERENCES,
            R.id.my_account_push_settings to MyAccountView.PUSH_SETTINGS,
            R.id.my_account_advertising to MyAccountView.ADVERTISING_PREFERENCES,
            R.id.my_account_biometrics to MyAccountView.BIOMETRICS,
            R.id.my_account_google to MyAccountView.GOOGLE_SIGN_IN
        )
        // These rows do not navigate directly; the view model's navigation event makes the
        // activity swap the page and stack it.
        pages.forEach { (id, page) -> view.findViewById<View>(id).setOnClickListener { viewModel.show(page) } }
        view.findViewById<View>(R.id.my_account_phone).setOnClickListener {
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(
                VerifyPhoneNumberActivity.buildIntent(requireContext(), VerifyPhoneNumberActivity.Companion.LaunchedFrom.MY_ACCOUNT),
                REQUEST_CODE_PHONE
            )
        }
        view.findViewById<View>(R.id.my_account_address_book).setOnClickListener {
            // Started without a result, so the profile is not re-read after the address book.
            startActivity(AddressBookActivity.buildIntent(requireContext()))
        }
        view.findViewById<View>(R.id.my_account_loyalty_card).setOnClickListener {
            startActivityForResult(ChooseDestinyActivity.buildChooseDestinyActivity(requireContext()), REQUEST_CODE_LINK_CARD)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code re-reads the profile, including a cancel.
        if (requestCode == REQUEST_CODE_LINK_CARD || requestCode == REQUEST_CODE_PHONE) {
            viewModel.setProfile()
        }
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.my_account_title)
    }

    companion object {
        private const val REQUEST_CODE_LINK_CARD = 9997
        private const val REQUEST_CODE_PHONE = 9996
    }
}
