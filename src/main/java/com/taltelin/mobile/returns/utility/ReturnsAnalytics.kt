/*
 * Records one telemetry event for each step of the refund request flow: page loads, moves between
 * the ask-for-refund, refund details, review and summary pages, the final submission, and the two
 * error cases. Each public method records exactly one scenario through Telemetry.record and
 * returns nothing. The object holds no mutable state; the only shared value is a fixed component
 * name that the navigation and error events reuse. Each method hard-codes the page it reports
 * from, so callers must invoke it only on the matching screen of the flow.
 */
package com.taltelin.mobile.returns.utility

import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.network.model.StartReturn

/**
 * This class handles all analytics logic for the returns user flow.
 */
object ReturnsAnalytics {

    /**
     * Used by the StartNavigate and error scenarios; the InitApp, ContinueFlow and CompleteFlow
     * scenarios do not take it.
     */
    private val componentName = ComponentName.RequestExchange

    fun returnsFlowLoaded() {
        Telemetry.record(InitAppScenario(AnalyticsPageName.Exchange.AskForRefund))
    }

    /**
     * Reported from the ask-for-refund page when the user picks an item to return; the app is not
     * left.
     */
    fun navigateToItemDetails() {
        Telemetry.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.Exchange.AskForRefund,
                componentName = componentName,
                usageContext = ReturnsUsageContext.SelectReturnItem,
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    fun itemDetailsLoaded() {
        Telemetry.record(InitAppScenario(AnalyticsPageName.Exchange.RefundDetails))
    }

    /**
     * The ContinueFlow scenario carries its own component enum, so the shared componentName is not
     * passed here.
     */
    fun navigateToReview() {
        Telemetry.record(
            ContinueFlowScenario(
                pageName = AnalyticsPageName.Exchange.RefundDetails,
                continueFlowComponentName = ContinueFlowComponentName.RequestExchange
            )
        )
    }

    fun reviewScreenLoaded() {
        Telemetry.record(InitAppScenario(AnalyticsPageName.Exchange.ReviewRefund))
    }

    /**
     * Both lists come from the caller: itemsBeingReturned are the items the user selected, and
     * results are the success entries from the submission response.
     */
    fun submitReturnRequest(
        itemsBeingReturned: List<ReturnableItem>,
        results: List<StartReturn.SuccessItem>
    ) {

        // Builds one product per result, so results decides the count and order of products. Each
        // result is matched to the item whose upc equals its gtin. first throws
        // NoSuchElementException when no item matches, and it takes the earliest item when two
        // items share a UPC.
        val products = results.map { result ->

            val item = itemsBeingReturned.first { item -> (item.upc == result.gtin) }

            // status is Applied when result.eligibility is true and Ineligible otherwise. The
            // product fields come from the matched item, and marketplaceFlag carries the seller
            // name only when sellerName is non-null.
            ProductValueBuilder.CompleteFlowProduct(
                exchangeMethod = AnalyticsObject.ExchangeMethod.Refund,
                reason = item.returnReason.toString(),
                status = if (result.eligibility) AnalyticsObject.ExchangeStatus.Applied else AnalyticsObject.ExchangeStatus.Ineligible,
                description = item.description,
                quantity = item.quantityToRefund,
                saleAmount = item.refundTotal,
                sku = item.upc,
                marketplaceFlag = if (item.sellerName != null) AnalyticsObject.MarketplaceItem.IsMarketplaceItem(item.sellerName!!) else AnalyticsObject.MarketplaceItem.IsNotMarketplaceItem
            )
        }

        // All products go into a single CompleteFlowScenario on the review page; an empty results
        // list records the scenario with no products.
        Telemetry.record(
            CompleteFlowScenario(
                pageName = AnalyticsPageName.Exchange.ReviewRefund,
                completeFlowComponent = CompleteFlowComponent.RequestExchange(
                    products = products
                )
            )
        )
    }

    fun resultsScreenLoaded() {
        Telemetry.record(InitAppScenario(AnalyticsPageName.Exchange.RefundSummary))
    }

    /**
     * Reported from the summary page when the user goes back to purchase details.
     */
    fun navigateToPurchaseDetails() {
        Telemetry.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.Exchange.RefundSummary,
                componentName = componentName,
                usageContext = ReturnsUsageContext.BackToPurchaseDetails,
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    fun navigateToAddItem() {
        navigateToItem(usageContext = ReturnsUsageContext.AddReturnItem)
    }

    fun navigateToEditItem() {
        navigateToItem(usageContext = ReturnsUsageContext.EditReturnItem)
    }

    /**
     * Shared by the add and edit actions. Both report from the review page and differ only in the
     * usage context passed in.
     */
    private fun navigateToItem(usageContext: UsageContext) {
        Telemetry.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.Exchange.ReviewRefund,
                componentName = componentName,
                usageContext = usageContext,
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * A user constraint error with only the description set; the endpoint and response code are
     * sent as null.
     */
    fun noReturnReasonSelected() {
        Telemetry.record(
            UserConstraintErrorScenario(
                componentName = componentName,
                pageName = AnalyticsPageName.Exchange.RefundDetails,
                errors = listOf(
                    ErrorObject.UserConstraint(
                        errorCategory = AnalyticsObject.ErrorCategory.Exchange,
                        description = ReturnsErrorDescription.NoReasonSelected,
                        endpoint = null,
                        responseCode = null
                    )
                )
            )
        )
    }

    /**
     * endpoint is required but code may be null, for example when no response code was received;
     * both are passed through unchanged.
     */
    fun errorDuringSubmission(endpoint: String, code: String?) {
        Telemetry.record(
            CustomerFacingServiceErrorScenario(
                componentName = componentName,
                pageName = AnalyticsPageName.Exchange.ReviewRefund,
                errors = listOf(
                    ErrorObject.CustomerFacingError(
                        errorCategory = AnalyticsObject.ErrorCategory.Exchange,
                        errorDescription = ReturnsErrorDescription.ErrorDuringSubmission,
                        endpoint = endpoint,
                        responseCode = code
                    )
                )
            )
        )
    }
}
