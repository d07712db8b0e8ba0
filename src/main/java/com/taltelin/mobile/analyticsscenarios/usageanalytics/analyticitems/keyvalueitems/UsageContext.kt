package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

/**
 * What the user used to take a reported action, e.g. the text of the button. [value] is the text
 * that is reported.
 */
sealed class UsageContext(val value: String) {

    object AddCard : UsageContext("add card")

    object ConfirmModification : UsageContext("confirm modification")

    object EditCard : UsageContext("edit card")

    object FilterAndSort : UsageContext("filter and sort")

    object ModifyOrder : UsageContext("modify order")

    object Search : UsageContext("search")

    object SeeMoreResults : UsageContext("see more results")

    object SetUpTaltelinPay : UsageContext("set up taltelin pay")

    object StartNavigate : UsageContext("start navigate")

    object VideoEvent : UsageContext("video event")

    /**
     * A usage context given by the caller, reported as [name].
     */
    data class Custom(val name: String) : UsageContext(name)
}
