/*
 * The fragment shows a pharmacy locked-account screen whose message, instructions and button
 * visibility depend on an account-kind string stored in its arguments. The companion builders put
 * the reason message, a LockedType name and the account kind into the bundle. onCreate reads the
 * reason and kind into lateinit fields, and onViewCreated sets the title, hides the keyboard and
 * calls configureFragmentView. That method picks one of three layouts and then attaches click
 * handlers. Call-support logs analytics, finishes the activity and dials support;
 * continue-as-guest logs and finishes; reset-questions logs and opens the prescriptions web page.
 */
package com.taltelin.mobile.pharmacy.newsignin

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.adobe.mobile.Visitor
import com.taltelin.design.components.KdsMessage
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.pharmacy.newsignin.util.RXLoginAnalyticsUtil
import com.taltelin.mobile.util.IntentUtil

/**
 * Pharmacy locked screen. Besides the locked banner and pharmacy accounts, it has an alternate
 * display to notify the user about a temporary unlock.
 */
class PharmacyNewLockedFragment : AbstractFragment() {

    /**
     * Reason text from the arguments, or empty when the key is absent; only the banner-account
     * layout displays it.
     */
    private lateinit var lockedMessage: String
    /**
     * Selects the layout branch in configureFragmentView; it is compared against the private
     * account constants in the companion.
     */
    private lateinit var lockedAccount: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lateinit fields are set only when arguments exist, so instances should come from
        // the companion builders, which always attach a bundle.
        arguments?.let {
            lockedMessage = it.getString(EXTRA_LOCKED_REASON, "")
            lockedAccount = it.getString(EXTRA_LOCKED_ACCOUNT, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pharmacy_login_new_locked, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setTitle(R.string.action_bar_pharmacy_locked_screen)
        // Uses the fragment's view window token, which is available here because onCreateView has
        // already returned the inflated layout.
        hideSoftInputKeyboard()
        configureFragmentView(view)
    }

    private fun hideSoftInputKeyboard() {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            view?.windowToken,
            0
        )
    }

    private fun configureFragmentView(view: View) {
        // The when has no else branch, so an unrecognised kind keeps the XML defaults for text and
        // visibility, but the click listeners below are still attached.
        when (lockedAccount) {
            // Special PHARMACY case to help the customer handle to many failed security question attempts
            PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT -> {
                // Temporarily unlocked: shows fixed reason and instructions text, hides the
                // call-support button and shows the reset-questions link instead.
                requireView().findViewById<KdsMessage>(R.id.pharmacy_locked_reason_text).messageLabel =
                    resources.getString(R.string.pharmacy_locked_temporarily_unlocked_reason_text)
                requireView().findViewById<TextView>(R.id.pharmacy_locked_instructions_id).text = BannerizeHelper
                    .bannerize(
                        view.context,
                        R.string.pharmacy_locked_temporarily_unlocked_instructions_text,
                        taltelinContext
                    )
                requireView().findViewById<TextView>(R.id.pharmacy_locked_call_support_center_button_id)
                    .visibility = View.GONE
                requireView().findViewById<TextView>(R.id.pharmacy_locked_reset_questions_id).visibility =
                    View.VISIBLE
            }
            // Special PHARMACY case to help the customer handle to many failed security question attempts
            PHARMACY_ACCOUNT -> {
                // Pharmacy account: shows a fixed security-questions message, so the reason passed
                // to the builder is not displayed in this branch.
                requireView().findViewById<KdsMessage>(R.id.pharmacy_locked_reason_text)
                    .setMessageLabel(resources.getString(R.string.pharmacy_locked_security_questions))
                requireView().findViewById<TextView>(R.id.pharmacy_locked_call_support_center_button_id)
                    .visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.pharmacy_locked_reset_questions_id).visibility =
                    View.GONE
                // Replaces the button label with the banner-specific support phone string, which
                // BannerizeHelper resolves from the current context.
                requireView().findViewById<TextView>(R.id.pharmacy_locked_call_support_center_button_id).text =
                    BannerizeHelper.bannerize(
                        view.context, R.string.pharmacy_locked_screen_phone_number_banner_specific, taltelinContext
                    )
            }

            BANNER_ACCOUNT -> {
                // Banner account is the only branch that displays the caller-supplied
                // lockedMessage.
                requireView().findViewById<KdsMessage>(R.id.pharmacy_locked_reason_text).setMessageLabel(lockedMessage)
                requireView().findViewById<TextView>(R.id.pharmacy_locked_call_support_center_button_id)
                    .visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.pharmacy_locked_reset_questions_id).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.pharmacy_locked_call_support_center_button_id).text =
                    BannerizeHelper.bannerize(
                        view.context, R.string.pharmacy_locked_screen_phone_number_banner_specific, taltelinContext
                    )
            }
        }

        // Read once during setup and captured by the click listener, so the dial intent builder
        // knows whether the device can place calls.
        val hasTelephony =
            requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

        requireView().findViewById<TextView>(R.id.pharmacy_locked_call_support_center_button_id)
            .setOnClickListener { view ->
                RXLoginAnalyticsUtil.rxLoginClickToCall(
                    taltelinContext.getComponent(AnalyticsManager::class.java),
                    taltelinContext.banner.pharmacySupportPhone
                )

                // Finishing first means that returning from the dialer does not land back on this
                // locked screen.
                requireActivity().finish()
                val intent = IntentUtil.buildIntentForDialingPhoneNumber(
                    hasTelephony,
                    taltelinContext.banner.pharmacySupportPhone
                )
                startActivity(intent)
            }

        requireView().findViewById<TextView>(R.id.pharmacy_locked_continue_as_guest_button_id)
            .setOnClickListener { view ->
                RXLoginAnalyticsUtil.rxLoginAnalyticForContinueAsGuest(
                    taltelinContext.getComponent(AnalyticsManager::class.java),
                    UsageContext.Custom("continue as guest")
                )

                // Guest flow only logs analytics and closes the activity; no navigation target is
                // started.
                requireActivity().finish()
            }

        requireView().findViewById<TextView>(R.id.pharmacy_locked_reset_questions_id).setOnClickListener {
            // Builds the prescriptions page address on the current banner's web domain.
            val url = Uri.parse("https://www.${taltelinContext.banner.bannerUrl}/myprescriptions")

            RXLoginAnalyticsUtil.rxLoginStartNavigate(
                taltelinContext.getComponent(AnalyticsManager::class.java),
                url.toString()
            )

            // The Adobe Visitor helper appends visitor identifiers to the URL; unlike the other
            // buttons, this one leaves the activity open.
            val intent =
                IntentUtil.buildIntentForOpeningWebpage(Visitor.appendToURL(url.toString()))
            startActivity(intent)
        }
    }

    /**
     * Its name is stored in the bundle through toString, so EPRN is stored as the text "EPRN".
     */
    private enum class LockedType {
        Banner,
        EPRN
    }

    companion object {
        const val TAG = "PharmacyNewLockedFragment"

        // The bundle passed in should contain the account locked message to be shown
        const val EXTRA_LOCKED_REASON = "EXTRA_LOCKED_REASON"

        /**
         * Key for the LockedType name that every builder writes into the bundle.
         */
        private const val EXTRA_LOCKED_TYPE = "EXTRA_LOCKED_TYPE"
        const val EXTRA_LOCKED_ACCOUNT = "EXTRA_LOCKED_ACCOUNT"
        /**
         * Account-kind values written by the builders and matched in configureFragmentView; each
         * builder sets exactly one of them.
         */
        private const val BANNER_ACCOUNT = "BANNER_ACCOUNT"
        private const val PHARMACY_ACCOUNT = "PHARMACY_ACCOUNT"
        private const val PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT = "PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT"

        /**
         * Builds the banner-account screen, where the message argument becomes the visible locked
         * reason.
         */
        fun buildFragmentForBannerAccountLocked(message: String): PharmacyNewLockedFragment {
            return PharmacyNewLockedFragment().apply {
                arguments = Bundle().also {
                    it.putString(EXTRA_LOCKED_REASON, message)
                    it.putString(EXTRA_LOCKED_TYPE, LockedType.Banner.toString())
                    it.putString(EXTRA_LOCKED_ACCOUNT, BANNER_ACCOUNT)
                }
            }
        }

        /**
         * Builds the security-questions lockout screen; the message is stored, but this layout
         * shows fixed text instead.
         */
        fun buildFragmentForPharmacyAccountLocked(message: String): PharmacyNewLockedFragment {
            return PharmacyNewLockedFragment().apply {
                arguments = Bundle().also {
                    it.putString(EXTRA_LOCKED_REASON, message)
                    it.putString(EXTRA_LOCKED_TYPE, LockedType.EPRN.toString())
                    it.putString(EXTRA_LOCKED_ACCOUNT, PHARMACY_ACCOUNT)
                }
            }
        }

        /**
         * Builds the temporary-unlock screen, which offers the reset-questions link in place of
         * calling support.
         */
        fun buildFragmentForPharmacyAccountTemporarilyUnlocked(message: String): PharmacyNewLockedFragment {
            return PharmacyNewLockedFragment().apply {
                arguments = Bundle().also {
                    it.putString(EXTRA_LOCKED_REASON, message)
                    it.putString(EXTRA_LOCKED_TYPE, LockedType.EPRN.toString())
                    it.putString(EXTRA_LOCKED_ACCOUNT, PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT)
                }
            }
        }
    }
}
