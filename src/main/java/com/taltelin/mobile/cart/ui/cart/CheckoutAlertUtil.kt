/*
 * Reads the CHECKOUT_ALERT bootstrap feature through ConfigurationComponent and splits its value
 * into a message and a URL. One function checks the toggle, and the other two cut the same value
 * at the #MSG# and #URL# markers.
 */
package com.taltelin.mobile.cart.ui.cart

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import kotlin.jvm.JvmStatic

/**
 * Checkout Alert util that takes in taltelin context and retrieves necessary information from
 * bootstrap
 */
class CheckoutAlertUtil {

    companion object {

        /**
         * Expected value shape is "#MSG#message#URL#url"; for "#MSG#Hello#URL#x" the message is
         * "Hello" and the URL is "x".
         */
        private const val MSG_BLOCK= "#MSG#"
        private const val URL_BLOCK = "#URL#"

        @JvmStatic
        fun isCheckoutAlertToggleEnabled(taltelinContext: TaltelinContext): Boolean {
            return taltelinContext.getComponent(ConfigurationComponent::class.java).isBootstrapFeatureEnabled(
                BootstrapFeatureWrapper.BootstrapFeature.CHECKOUT_ALERT)
        }

        @JvmStatic
        fun getCheckoutAlertInfo(taltelinContext: TaltelinContext): String {
            // A null value becomes "". When a marker is missing, Kotlin's substringAfter and
            // substringBefore return the whole string, so a value without markers, such as
            // "Hello", comes back unchanged as the message.
            return taltelinContext.getComponent(ConfigurationComponent::class.java)
                .getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.CHECKOUT_ALERT)
                .orEmpty().substringAfter(MSG_BLOCK).substringBefore(URL_BLOCK)
        }

        @JvmStatic
        fun getCheckoutAlertURL(taltelinContext: TaltelinContext): String {
            // The URL is everything after the first #URL#. Without that marker the whole value is
            // returned, so "Hello" gives a URL of "Hello", which the fragment then checks with
            // URLUtil.isValidUrl.
            return taltelinContext.getComponent(ConfigurationComponent::class.java)
                .getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.CHECKOUT_ALERT)
                .orEmpty().substringAfter(URL_BLOCK)
        }
    }

}
