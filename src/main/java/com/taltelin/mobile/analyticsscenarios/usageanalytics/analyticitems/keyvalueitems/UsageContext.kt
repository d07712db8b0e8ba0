package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

/**
 * What the user used to take a reported action, e.g. the text of the button. [value] is the text
 * that is reported.
 */
sealed class UsageContext(val value: String) {

    /**
     * A usage context given by the caller, reported as [name].
     */
    data class Custom(val name: String) : UsageContext(name)
}
