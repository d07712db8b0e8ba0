/*
 * Maps where an email is sent from to a fixed ComponentName; SendEmailScenario holds it as
 * componentName.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where an email was sent from. */
sealed class SendEmailComponent(val value: ComponentName) {
    object ForgotPassword : SendEmailComponent(ComponentName.ForgotPassword)
}
