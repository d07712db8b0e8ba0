/*
 * Turns scan-bag-go UI events into analytics scenario objects and hands each one to the injected
 * AnalyticsManager. Four of the senders pass their arguments straight into a scenario constructor.
 * The max-quantity alert sender first maps each enriched product into an alert product through
 * buildAlertProducts. The class holds no state beyond the manager, so its methods can be called in
 * any order.
 */
package com.taltelin.mobile.esbg.analytics

import com.taltelin.mobile.analytics.isDeliveryAvailable
import com.taltelin.mobile.analytics.isPickupAvailable
import com.taltelin.mobile.analytics.isShipAvailable
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder.DisplayAlertProduct
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.modality.ModalityType
import dagger.Reusable
import javax.inject.Inject

@Reusable
class EsbgAnalytics @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {

    fun sendMaxQuantitySeenAnalytic(
        alertMessage: String,
        sbgProducts: List<SbgEnrichedProduct>,
        componentName: ComponentName,
        pageName: AnalyticsPageName
    ) {
        // Products are mapped before the scenario is built, so the alert type carries one entry
        // per bag product in the same order. An empty list yields an alert with no products.
        val products = buildAlertProducts(sbgProducts)

        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                componentName = componentName,
                pageName = pageName,
                message = DisplayAlertMessage.Message(alertMessage),
                alertType = AnalyticsObject.AlertType.MaxOrderQuantity(products)
            )
        )
    }

    /**
     * The arguments are positional, so their order here must match the StartNavigateScenario
     * constructor. itemIndex is passed through unchanged as the fifth argument.
     */
    fun sendStartNavigateAnalytics(
        pageName: AnalyticsPageName,
        componentName: ComponentName,
        usageContext: UsageContext,
        exitApp: StartNavigateExitApp,
        itemIndex: Int
    ) = analyticsManager.sendScenarioAnalytics(
        StartNavigateScenario(pageName, componentName, usageContext, exitApp, itemIndex)
    )

    /**
     * The complete, continue and start flow senders differ only in the scenario type and the
     * component type they accept. The compiler therefore keeps callers from mixing components
     * across flows.
     */
    fun sendCompleteFlowAnalytics(
        pageName: AnalyticsPageName,
        componentName: CompleteFlowComponent
    ) = analyticsManager.sendScenarioAnalytics(CompleteFlowScenario(pageName, componentName))

    fun sendContinueFlowAnalytics(
        pageName: AnalyticsPageName,
        componentName: ContinueFlowComponentName
    ) = analyticsManager.sendScenarioAnalytics(ContinueFlowScenario(pageName, componentName))

    fun sendStartFlowAnalytics(
        pageName: AnalyticsPageName,
        componentName: StartFlowComponent
    ) = analyticsManager.sendScenarioAnalytics(StartFlowScenario(pageName, componentName))

    /**
     * Builds one DisplayAlertProduct per input product. It copies the category ids and names,
     * title, bag quantity and UPC, and derives the delivery, pickup and ship flags through the
     * imported extension functions.
     */
    private fun buildAlertProducts(sbgProducts: List<SbgEnrichedProduct>): List<DisplayAlertProduct> {
        val products = mutableListOf<DisplayAlertProduct>()
        sbgProducts.forEach {
            // Modality is fixed to InStore and the unit price is always the in-store promo price
            // converted to Double, regardless of the product's other fields.
            products.add(
                DisplayAlertProduct(
                    categoryIds = it.categoryIds,
                    categoryNames = it.categoryNames,
                    deliveryEligibility = it.isDeliveryAvailable(),
                    productName = it.title,
                    quantity = it.productQuantityInBag,
                    pickUpEligibility = it.isPickupAvailable(),
                    modality = AnalyticsObject.ProductModality.InStore,
                    productPricePerUnit = it.getPromoPriceValue(ModalityType.IN_STORE).toDouble(),
                    productShipEligibility = it.isShipAvailable(),
                    upc = it.upc
                )
            )
        }

        return products
    }
}
