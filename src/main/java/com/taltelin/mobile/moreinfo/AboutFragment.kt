package com.taltelin.mobile.moreinfo

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.adobe.mobile.Visitor
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.extensions.sendScenarioAnalytics
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.onboarding.features.push.PushNotificationsOnboardingHelper
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.push.impl.PushManager
import com.taltelin.mobile.user.pid.UserPidComponent
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.LayoutTypeSpecifications
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import com.taltelin.mobile.util.app.GeneralUtil
import com.taltelin.mobile.util.time.DateTimeUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

/**
 * Class to display general About information for the mobile application.
 *
 */
class AboutFragment : AbstractFragment() {

    /**
     * Receives the page-load scenario once per view creation and a navigate scenario on every
     * openUrl call.
     */
    @Inject
    internal lateinit var analyticsManager: AnalyticsManager

    /**
     * Supplies the support phone number and the two privacy URLs, so injection must finish before
     * onViewCreated reads them.
     */
    @Inject
    lateinit var banner: TaltelinBanner

    /**
     * Only used to decide whether the pharmacy privacy notice button is shown.
     */
    @Inject
    lateinit var configuration: ConfigurationComponent

    @Inject
    lateinit var userPidComponent: UserPidComponent

    /**
     * Its isProduction flag decides whether any debug information is built or shown.
     */
    @Inject
    lateinit var environment: ApplicationEnvironmentComponent

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.app_version).text =
                "Version 26.3.1"

        requireView().findViewById<TextView>(R.id.build_number).text =
            getString(R.string.build_number_template, "3038351")

        // The support button gets its label here and its click listener further down; both use the
        // same banner.supportPhone.
        requireView()
            .findViewById<Button>(R.id.about_customer_support_button)
            .text = getString(R.string.about_support_phone_number, banner.supportPhone)

        requireView()
                .findViewById<Button>(R.id.about_privacy_policy_button)
                .setOnClickListener {
                    openUrl(banner.privacyPolicyUrl, getString(R.string.taltelin_privacy_policy))
                }

        requireView()
                .findViewById<Button>(R.id.about_terms_and_conditions_button)
                .setOnClickListener {
                    openUrl(getString(R.string.url_terms_and_conditions), getString(
                            R.string.taltelin_terms_and_conditions))
                }

        requireView()
                .findViewById<Button>(R.id.about_credits_button)
                .setOnClickListener { showCredits() }

        requireView()
                .findViewById<Button>(R.id.about_pharmacy_privacy_notice_button)
                .setOnClickListener {
                    openUrl(banner.pharmacyPrivacyPolicyUrl, getString(
                            R.string.pharmacy_privacy_notice_text))
                }

        requireView()
            .findViewById<Button>(R.id.about_customer_support_button)
            .setOnClickListener {
                // A null package manager counts as no telephony; IntentUtil receives the flag
                // together with the number.
                val hasTelephony = requireContext()
                    .packageManager
                    ?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                    ?: false

                startActivity(
                    IntentUtil.buildIntentForDialingPhoneNumber(hasTelephony, banner.supportPhone))
            }

        // The safe cast means the button does nothing when the host activity is not an
        // AboutFragmentActivity.
        requireView()
            .findViewById<Button>(R.id.about_dump_db)
            .setOnClickListener {
                (activity as? AboutFragmentActivity)?.requestDumpDatabase()
            }

        // GONE takes the button out of the layout entirely, so it leaves no blank space when the
        // pharmacy feature is disabled.
        requireView()
                .findViewById<Button>(R.id.about_pharmacy_privacy_notice_button)
                .visibility =
                if (configuration.isBootstrapFeatureEnabled(
                        BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_FEATURE_ID
                    )
                ) View.VISIBLE else View.GONE

        analyticsManager.sendScenarioAnalytics {
            InitAppScenario(
                AnalyticsPageName.Settings.About
            )
        }
    }

    override fun updateActionBar() {
        requireActivity().setTitle(R.string.action_bar_about_description)
    }

    /**
     * These run on every resume rather than once, so returning to the screen refreshes the PID,
     * push and pharmacy state and the year.
     */
    override fun onResume() {
        super.onResume()

        configureDebuggingInfoSection()
        displayReleaseConfiguration()
        displayCopyright()
    }

    /**
     * Reads the text back from the view and has DateTimeUtil put the current date in place of
     * "ccyy". The US locale on the yyyy format keeps the year in Western digits whatever the
     * device locale.
     */
    private fun displayCopyright() {
        val aboutCopyrightText = requireView().findViewById<TextView>(R.id.about_copyright).text
                .toString()

        val formattedCopyright = DateTimeUtil.putCurrentDateIntoText(aboutCopyrightText, Date(), "ccyy",
                SimpleDateFormat("yyyy", Locale.US))

        requireView().findViewById<TextView>(R.id.about_copyright).text = formattedCopyright
    }

    /**
     * The analytics scenario gets the URL after Visitor.appendToURL, but the browser intent uses
     * the plain url. All three links report PrivacyDisclosure and differ only in the usageContext
     * label.
     */
    private fun openUrl(url: String, usageContext: String) {
        val navigateExit = StartNavigateExitApp.IsLeavingApp(Visitor.appendToURL(url))
        val navigateScenario = StartNavigateScenario(
            AnalyticsPageName.Settings.About,
            ComponentName.PrivacyDisclosure,
            UsageContext.Custom(name = usageContext),
            navigateExit
        )

        analyticsManager.sendScenarioAnalytics(navigateScenario)

        startActivity(IntentUtil.buildIntentForOpeningWebpage(url))
    }

    @SuppressLint("SetTextI18n")
    private fun configureDebuggingInfoSection() {

        requireView().findViewById<LinearLayout>(R.id.about_debug_info_section).visibility = if (environment.isProduction) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Only non-production builds collect the environment name, PID, link status and push ID
        // and tags for display.
        if (!environment.isProduction) {
            var text = environment.currentApplicationEnvironment.name +
                    "\nPID: " + userPidComponent.pid +
                    "\nPID Sent: " + userPidComponent.isPidLinked +
                    "\nUA PushID: " + PushManager.getControllerInstance().pushID +
                    "\nPush Tags: " + PushManager.getControllerInstance().pushTags.toString()

            // The pharmacy lines are added only when the string is not empty; otherwise the text
            // is kept as it is.
            text = getPharmacyInfoToDisplay()
                .takeIf { it.isNotEmpty() }
                ?.let { text + it }
                 ?: text

            requireView().findViewById<TextView>(R.id.about_environment).text = text

            requireView().findViewById<TextView>(R.id.about_layout_type_small).text = "layout_type_small: " +
                    LayoutTypeSpecifications.isThisDeviceSmall(activity)

            requireView().findViewById<TextView>(R.id.about_layout_mapped_guid).text =
                    "Mapped GUID: " + PushNotificationsOnboardingHelper.getMappedGuid(taltelinContext)
        }
    }

    /**
     * Every line starts with "\n" so the result can be added straight after the environment text.
     * The signed-in line is always present, and the other lines depend on what the repository
     * holds.
     */
    private fun getPharmacyInfoToDisplay(): String {
        val pharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)
        var result = "\nPharmacy signed in status: " + pharmacyUserRepo.isUserPharmacySignedIn

        if (pharmacyUserRepo.pharmacyUser != null) {
            // StringUtils.isEmpty is true for both null and "", so in either case the id line is
            // left out.
            if (!StringUtils.isEmpty(pharmacyUserRepo.pharmacyUser.userId)) {
                result += "\nPharmacy id: " + pharmacyUserRepo.pharmacyUser.userId
            }
            if (pharmacyUserRepo.pharmacyUser.sessionToken != null) {
                result += "\nPharmacy sessionToken: " + pharmacyUserRepo.pharmacyUser.sessionToken
            }
            // Both the token object and its value must be non-null, or the line is skipped.
            if (pharmacyUserRepo.pharmacyUser.machineToken != null &&
                pharmacyUserRepo.pharmacyUser.machineToken.value != null
            ) {
                result += "\nPharmacy machineToken: " +
                        pharmacyUserRepo.pharmacyUser.machineToken.value
            }
        }

        val trustedPharmacyIds = StringBuilder()
        val listOfTrustedUsers = pharmacyUserRepo.listOfTrustedUsers

        // A null or empty list adds no header at all. Two trusted users, A and B, give the header
        // and then the lines "A:<tokenA>" and "B:<tokenB>".
        if (listOfTrustedUsers != null && listOfTrustedUsers.size > 0) {
            for (currentPharmacyUser in listOfTrustedUsers) {
                trustedPharmacyIds.append("\n")
                    .append(currentPharmacyUser.userId)
                    .append(":")
                    .append(currentPharmacyUser.machineToken.value)
            }

            result += "\nPharmacy trusted ids for device and their machineTokens:" + trustedPharmacyIds.toString()
        }

        return result
    }

    @SuppressLint("SetTextI18n")
    private fun displayReleaseConfiguration() {
        // Non-production configurations get a label such as "<description> release". In production
        // the view keeps its layout text.
        val releaseConfiguration = GeneralUtil.getReleaseConfiguration(activity)

        if (!releaseConfiguration.isProduction) {
            requireView()
                    .findViewById<TextView>(R.id.about_release)
                    .text = releaseConfiguration.releaseDescription + " release"
        }
    }

    private fun showCredits() {
        // The title has to be set before the licence activity starts so that it shows the custom
        // title.
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.custom_license_title))
        val intent = Intent(context, OssLicensesMenuActivity::class.java)
        startActivity(intent)
    }

    override fun getLayoutId(): Int = R.layout.about
}
