package com.taltelin.mobile.thirdpartyintegration.walgreens.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel.WalgreensViewModel
import com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel.WalgreensViewModel.WalgreensState

/**
 * The Walgreens welcome: what shopping with the Walgreens partnership means, the Walgreens store
 * of the link once it is found and the customer is signed in, and one button that signs the
 * customer in or, once signed in, makes that store the one to shop and goes home.
 */
internal class WalgreensWelcomeFragment : Fragment() {

    /** The onboarding screen's view model, which the screen made and fed the link's ids. */
    private val viewModel: WalgreensViewModel by lazy {
        ViewModelProvider(requireActivity())[WalgreensViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_walgreens_welcome, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val storeInfo = view.findViewById<View>(R.id.walgreens_store_info)
        val storeName = view.findViewById<TextView>(R.id.walgreens_store_name)
        val storeAddress = view.findViewById<TextView>(R.id.walgreens_store_address)
        val actionButton = view.findViewById<Button>(R.id.walgreens_action_button)

        viewModel.authenticatedLiveData.observe(viewLifecycleOwner) { signedIn ->
            actionButton.setText(
                if (signedIn == true) R.string.walgreens_start_shopping else R.string.walgreens_sign_in
            )
        }
        viewModel.storeLiveData.observe(viewLifecycleOwner) { store ->
            storeName.text = store?.vanityName
            storeAddress.text = store?.address?.let { "${it.streetAddress}, ${it.city}, ${it.state} ${it.postalCode}" }
        }
        viewModel.shouldShowStoreLiveEvent.observe(viewLifecycleOwner) { show ->
            storeInfo.visibility = if (show == true) View.VISIBLE else View.GONE
        }
        viewModel.nextStepSingleLiveEvent.observe(viewLifecycleOwner) { state ->
            when (state) {
                WalgreensState.AUTHENTICATE ->
                    startActivity(AuthenticationActivity.buildIntent(requireContext()))
                WalgreensState.START_SHOPPING -> {
                    startActivity(HomeActivity.buildHomeActivityIntent(requireContext()))
                    requireActivity().finish()
                }
                else -> Unit
            }
        }
        actionButton.setOnClickListener { viewModel.actionButtonClicked() }
        if (savedInstanceState == null) {
            viewModel.sendInitPageScenario()
        }
    }

    /**
     * Sign-in happens on another screen: coming back, the button and the store follow the
     * customer's sign-in state.
     */
    override fun onResume() {
        super.onResume()
        viewModel.checkAuthentication()
    }

    companion object {
        @JvmStatic
        fun newInstance(): WalgreensWelcomeFragment = WalgreensWelcomeFragment()
    }
}
