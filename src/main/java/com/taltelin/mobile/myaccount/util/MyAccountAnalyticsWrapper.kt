/*
 * Sends an in-app navigation analytics scenario for the account's wallet page, from the MyAccount
 * component. The usage context tells adding a card from editing one. Each call looks up the
 * AnalyticsManager in TaltelinContext and sends through sendInAppNavigateScenario, which marks the
 * navigation as staying in the app.
 */
package com.taltelin.mobile.myaccount.util

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.context.TaltelinContext
import javax.inject.Inject

/**
 * The account's analytics: the wallet's way to add or edit a card.
 */
class MyAccountAnalyticsWrapper @Inject constructor(private val taltelinContext: TaltelinContext) {

    fun startNavigateMyWalletAdd() = startNavigateMyWallet(UsageContext.AddCard)

    fun startNavigateMyWalletEdit() = startNavigateMyWallet(UsageContext.EditCard)

    private fun startNavigateMyWallet(usageContext: UsageContext) {
        taltelinContext.getComponent(AnalyticsManager::class.java)
            .sendInAppNavigateScenario(AnalyticsPageName.Account.MyWallet, ComponentName.MyAccount, usageContext)
    }
}
