package com.taltelin.mobile.analytics.events.myaccount

import com.taltelin.mobile.context.TaltelinContext

/**
 * Reports that the customer changed part of their account.
 *
 * @param componentName where the change was made, e.g. "account summary"
 * @param pageState the page it was made on, e.g. "app:account:change-password"
 * @param updateType what was changed, e.g. "account information"
 */
class AccountUpdateEvent(
    taltelinContext: TaltelinContext,
    componentName: String,
    pageState: String,
    updateType: String
) : AccountLegacyEvent(taltelinContext, "account update", componentName, pageState, updateType)
