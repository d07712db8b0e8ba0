package com.taltelin.mobile.analytics.events.myaccount

import com.taltelin.mobile.context.TaltelinContext

/**
 * Reports that the customer opened a page where they choose how the app contacts them.
 *
 * @param componentName where the page was opened from, e.g. "my account"
 * @param pageState the page's state, e.g. "app:account"
 * @param communicationType the kind of communication, e.g. "push notification preferences"
 */
class CommunicationsUpdateEvent(
    taltelinContext: TaltelinContext,
    componentName: String,
    pageState: String,
    communicationType: String
) : AccountLegacyEvent(taltelinContext, "communications update", componentName, pageState, communicationType)
