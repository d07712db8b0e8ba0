/*
 * Forwards Scenario values to the AnalyticsManager component looked up from the held
 * TaltelinContext, registering that handler during processing setup and reporting success or the
 * caught exception as a ProcessingResult.
 */
package com.taltelin.mobile.telemetry.relays

import com.taltelin.bedrock.telemetry.Metroid
import com.taltelin.bedrock.telemetry.ProcessingResult
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import com.taltelin.mobile.context.TaltelinContext

/**
 * Processes Scenario MetroidFields by sending them to the AnalyticsManager.
 */
internal class AnalyticsManagerRelay(val context: TaltelinContext) : Relay {

    override fun customizeProcessing(setup: Relay.ProcessingSetup) {
        // Registers processScenario as the handler for Scenario payloads.
        setup.handle(Scenario::class to ::processScenario)
    }

    fun processScenario(relayID: String, metroid: Metroid, scenario: Scenario): ProcessingResult {

        // runCatching turns any exception from the component lookup or the send into NotProcessed
        // carrying it, instead of letting it propagate.
        return runCatching {
            context
                .getComponent(AnalyticsManager::class.java)
                .sendScenarioAnalytics(scenario)
        }.fold(
            onSuccess = {
                ProcessingResult.Processed()
            },
            onFailure = { e ->
                ProcessingResult.NotProcessed(e)
            }
        )
    }
}
