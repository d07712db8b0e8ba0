/*
 * Shows an error message as an alert dialog built around a LoyaltyLinkErrorFragment. It passes the
 * same message to ErrorMessenger, along with account and rewards values from the analytics
 * packages.
 */
package com.taltelin.mobile.chooseDestiny.util

import androidx.fragment.app.FragmentManager
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.chooseDestiny.ui.LoyaltyLinkErrorFragment
import com.taltelin.mobile.context.TaltelinContext

object AddCardUtil {

    fun displayErrorMessageInDialog(taltelinContext: TaltelinContext, fragmentManager: FragmentManager, errorMessage: String) {
        val errorFragment = LoyaltyLinkErrorFragment.buildFragment(errorMessage)
        // ErrorMessenger is given the fragment under the tag "dialog", the message text again, and
        // component, page, error event and category values that classify the error.
        ErrorMessenger
            .from(taltelinContext)
            .showAlertDialog(
                errorFragment,
                fragmentManager,
                "dialog",
                errorMessage,
                ComponentName.AccountSummary,
                AnalyticsPageName.Account.PlusCard,
                ErrorEventConstants.REWARDS,
                AnalyticsObject.ErrorCategory.Account
            )
    }
}
