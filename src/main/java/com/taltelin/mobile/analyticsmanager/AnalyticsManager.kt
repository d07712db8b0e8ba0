package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.abacus.AbacusHelper
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.AnalyticEvent
import com.taltelin.mobile.usageanalytics.AnalyticManager
import com.taltelin.mobile.usageanalytics.ScenarioEvent
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import java.lang.reflect.Modifier

/**
 * The app component that sends the app's analytics: each scenario becomes an event that carries the current metadata and
 * is handed to the analytic manager's subscribers. Also a coroutine scope, in which scenarios that
 * take work to build are built (see the sendScenarioAnalytics extension).
 */
class AnalyticsManager(
    private val kontext: TaltelinContext,
    private val applicationEnvironmentComponent: ApplicationEnvironmentComponent,
    private val configClient: ConfigurationClient,
    private val abacusHelper: AbacusHelper,
    private val metadataProvider: MetadataProvider,
    private val analyticManager: AnalyticManager
) : CoroutineScope, TaltelinComponent {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    override fun getComponentDependencies(): List<Class<out TaltelinComponent>> = emptyList()

    /**
     * Sends [scenario]: its name and each of its fields, by field name, in reported form.
     */
    fun sendScenarioAnalytics(scenario: Scenario) {
        sendAnalyticEvent(ScenarioEvent(data = scenarioData(scenario)))
    }

    /**
     * Sends [event] with the current metadata added; the event's own metadata wins on a clash.
     */
    fun sendAnalyticEvent(event: AnalyticEvent) {
        val metadata = metadataProvider.metadata
        event.eventMetadata = fields(metadata) + mapOf(
            "environment" to applicationEnvironmentComponent.currentApplicationEnvironment.name
        ) + event.eventMetadata
        analyticManager.trackAnalyticEvent(event)
    }

    companion object {

        /**
         * The data a scenario is reported with: "scenarioName" and its non-null properties.
         */
        internal fun scenarioData(scenario: Scenario): Map<String, Any> =
            mapOf<String, Any>("scenarioName" to scenario.javaClass.simpleName) + fields(scenario)

        /**
         * The non-null fields of [value], its superclasses' included, by name, in reported form.
         */
        private fun fields(value: Any): Map<String, Any> =
            generateSequence<Class<*>>(value.javaClass) { it.superclass }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) }
                .mapNotNull { field ->
                    field.isAccessible = true
                    field.get(value)?.let { field.name to reported(it) }
                }
                .toMap()

        /**
         * The reported form of [value]: the items of a list in reported form; a component name,
         * usage context or analytics key as its value; an object of the app's own classes as its
         * fields, or as its value where that is all it holds (an analytics item); else the value
         * itself.
         */
        internal fun reported(value: Any): Any = when {
            value is List<*> -> value.filterNotNull().map { reported(it) }
            value is Enum<*> || !value.javaClass.name.startsWith("com.taltelin.") -> value
            value is ComponentName -> value.value
            value is UsageContext -> value.value
            value is AnalyticsKey -> value.value
            else -> fields(value).let { if (it.keys == setOf("value")) it.getValue("value") else it }
        }
    }
}
