/*
 * Sends telemetry to the Dynatrace agent. Scope start and end events become Dynatrace actions,
 * stored in DynatraceAgent.actions and keyed by scope, so later items in that scope are reported
 * into its action. process looks up the action for the item's first Scope facet and reports into
 * it through actionReport. With no such action, it reports at top level, and items that match
 * nothing there are wrapped in a short-lived action. Start must come before items of that scope,
 * and after End those items fall back to the top-level path. Every entry point returns
 * NotProcessed with NotInitializedException while the agent is not initialized.
 */
package bedrock.telemetry.dynatrace

import com.dynatrace.android.agent.DTXAction
import com.dynatrace.android.agent.Dynatrace
import com.taltelin.bedrock.telemetry.Metroid
import com.taltelin.bedrock.telemetry.Metron
import com.taltelin.bedrock.telemetry.ProcessingResult
import com.taltelin.bedrock.telemetry.Relay
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.facets.Device
import com.taltelin.bedrock.telemetry.facets.Failure
import com.taltelin.bedrock.telemetry.facets.HasName
import com.taltelin.bedrock.telemetry.facets.Reports
import com.taltelin.bedrock.telemetry.facets.UserIdentifier

public class DynatraceRelay : Relay {

    /**
     * The user-identifier, Failure and Reports.Number checks are not exclusive, so one item can
     * trigger all three. The fallback runs only when none of them matched.
     */
    private fun actionReport(action: DTXAction, metron: Metron) {
        var handled = false
        metron.run {
            if (value is Throwable) {
                action.reportError(name, value)
                handled = true
            } else {
                compoundValues.filterIsInstance<UserIdentifier>().firstOrNull()?.let {
                    Dynatrace.identifyUser(it.value, action)
                    handled = true
                }
                compoundValues.filterIsInstance<Failure>().firstOrNull()?.let {
                    action.reportError(name, it.value)
                    handled = true
                }
                compoundValues.filterIsInstance<Reports.Number>().firstOrNull()?.let {
                    // Int values use the int overload. Any other Number, such as a Long 3 or a
                    // Float 1.5, is sent as a double.
                    val number = it.value as Number
                    when (number) {
                        is Int -> action.reportValue(name, number.toInt())

                        else -> action.reportValue(name, number.toDouble())

                    }
                    handled = true
                }
            }
        }
        if (!handled) {
            // Fallback order: the Reports value as a string, then the item's value as a string
            // when it has a HasName facet, else a plain event with the item's name.
            metron.compoundValues.filterIsInstance<Reports>().firstOrNull()?.let {
                action.reportValue(metron.name, "${it.value}")
            }
                ?: metron.compoundValues.filterIsInstance<HasName>().firstOrNull()?.let {
                    // Reports metron.value, not a value taken from the HasName facet.
                    action.reportValue(metron.name, metron.value.toString())
                }
                ?: action.reportEvent(metron.name)
        }

    }

    override suspend fun process(relayID: String, metroid: Metroid): ProcessingResult {
        return when (DynatraceAgent.isInitialized) {
            false -> ProcessingResult.NotProcessed(DynatraceAgent.NotInitializedException())
            true -> {
                val metron = metroid.metron
                // Despite its name, this holds the item's value, which is only checked for being a
                // Throwable.
                val scope = metron.value
                val parentScope = metron.compoundValues.filterIsInstance<Telemetry.Scope>().firstOrNull()
                // This is null when there is no Scope facet, or when the scope's action was never
                // started or has already ended.
                val parentAction = parentScope?.let { DynatraceAgent.actions[it] }

                if (parentAction != null) {
                    actionReport(parentAction, metron)
                } else {
                    // Unlike actionReport, this top-level path handles location facets, but it
                    // does not handle numeric reports.
                    var handled = false
                    if (scope is Throwable) {
                        Dynatrace.reportError(metron.name, scope)
                        handled = true
                    } else {
                        metron.compoundValues.filterIsInstance<UserIdentifier>().firstOrNull()?.also {
                            Dynatrace.identifyUser(it.value)
                            handled = true
                        }
                        metron.compoundValues.filterIsInstance<Device.Location>().firstOrNull()?.also {
                            Dynatrace.setGpsLocation(it.deviceLocation)
                            handled = true
                        }
                        metron.compoundValues.filterIsInstance<Failure>().firstOrNull()?.also {
                            Dynatrace.reportError(metron.name, it.value)
                            handled = true
                        }
                    }
                    if (!handled) {
                        // Nothing matched at top level, so a temporary action named after the item
                        // is entered, filled by actionReport and left at once.
                        with(Dynatrace.enterAction(metroid.metron.name)) {
                            actionReport(this, metron)
                            leaveAction()
                        }
                    }
                }
                ProcessingResult.Processed()
            }
        }
    }

    override fun customizeProcessing(setup: Relay.ProcessingSetup) {
        // Maps scope start and end events to their handlers, which keep the actions map in step
        // with open scopes.
        setup.handle(Telemetry.Scope.Start::class to ::processStart)
        setup.handle(Telemetry.Scope.End::class to ::processEnd)
    }

    fun processStart(relayID: String, metroid: Metroid, start: Telemetry.Scope.Start): ProcessingResult {
        return when (DynatraceAgent.isInitialized) {
            false -> ProcessingResult.NotProcessed(DynatraceAgent.NotInitializedException())
            true -> {
                // If the parent scope has no open action, the new action is entered as a root
                // action.
                val parentAction = DynatraceAgent.actions[start.scope.scopeParent]

                val action = when (parentAction) {
                    null -> Dynatrace.enterAction(start.scope.scopeName)
                    else -> Dynatrace.enterAction(start.scope.scopeName, parentAction)
                }
                DynatraceAgent.actions[start.scope] = action

                ProcessingResult.Processed()
            }
        }
    }

    fun processEnd(relayID: String, metroid: Metroid, end: Telemetry.Scope.End): ProcessingResult {
        return when (DynatraceAgent.isInitialized) {
            false -> ProcessingResult.NotProcessed(DynatraceAgent.NotInitializedException())
            true -> {
                // An End for a scope with no stored action changes nothing and still returns
                // Processed.
                DynatraceAgent.actions[end.scope]?.also {
                    it.leaveAction()
                    DynatraceAgent.actions.remove(end.scope)
                }

                ProcessingResult.Processed()
            }
        }
    }
}
