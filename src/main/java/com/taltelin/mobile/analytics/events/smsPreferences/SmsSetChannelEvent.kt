package com.taltelin.mobile.analytics.events.smsPreferences

import com.taltelin.mobile.analytics.events.myaccount.AccountLegacyEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Reports that the customer turned a kind of text message on or off on the text preferences page.
 *
 * @param optedIn whether the customer now takes those texts
 * @param channel the kind of texts, ending in "_", e.g. "sms preferences_"; "on" or "off" follows it
 */
class SmsSetChannelEvent(
    taltelinContext: TaltelinContext,
    optedIn: Boolean,
    channel: String
) : AccountLegacyEvent(
    taltelinContext,
    "set channel",
    "text preferences",
    "app:account:text-preferences",
    channel + if (optedIn) "on" else "off"
)
