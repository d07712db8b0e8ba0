/*
 * Checks two telemetry paths. A failure recorded in a scope goes to the relay's registered failure
 * handler, while a plain value goes to its general processing. The agent relay declines a scope
 * start until its agent is initialized. Relays are registered in the shared telemetry object's
 * map, so each test's relay is removed afterwards.
 */
package com.taltelin.bedrock.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.bedrock.telemetry.facets.Failure;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import bedrock.telemetry.dynatrace.DynatraceAgent;
import bedrock.telemetry.dynatrace.DynatraceRelay;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmClassMappingKt;

public class TelemetryTest {

    @After
    public void clearRelays() {
        // The relay map lives on a singleton, so a relay left in it would receive later tests'
        // records.
        Telemetry.INSTANCE.getRelays().clear();
    }

    /** A recorded failure goes to the relay's failure handler, not to its general processing. */
    @Test
    public void failureGoesToTheRelaysHandlerWithItsScopes() {
        List<String> seen = new ArrayList<>();
        Telemetry.INSTANCE.getRelays().put("test", new Relay() {
            @Override
            public Object process(String relayID, Metroid metroid, Continuation<? super ProcessingResult> c) {
                seen.add("process " + metroid.getMetron().getName());
                return new ProcessingResult.Processed();
            }

            @Override
            public void customizeProcessing(Relay.ProcessingSetup setup) {
                // The handler is keyed by the Kotlin class of Failure, so records of that type
                // reach this lambda instead of process.
                setup.handle(new kotlin.Pair<>(JvmClassMappingKt.getKotlinClass(Failure.class),
                        (kotlin.jvm.functions.Function3<String, Metroid, Failure, ProcessingResult>) (id, metroid, failure) -> {
                            // Index 1 of the compound values is expected to hold the scope the
                            // failure was recorded in; here that is the checkout scope.
                            Telemetry.Scope scope = (Telemetry.Scope) metroid.getMetron().getCompoundValues().get(1);
                            seen.add("failure " + failure.getValue().getMessage() + " in " + scope.getScopeName());
                            return new ProcessingResult.Processed();
                        }));
            }
        });

        Telemetry.Scope checkout = new Telemetry.Scope("checkout", Telemetry.INSTANCE);
        checkout.record((Failure) () -> new IllegalStateException("card declined"));
        Telemetry.INSTANCE.record("plain value");

        // The entries arrive in recording order: the failure is handled once by the handler, then
        // the string is processed once by process.
        assertEquals(2, seen.size());
        assertEquals("failure card declined in checkout", seen.get(0));
        assertEquals("process String", seen.get(1));
    }

    /** Without a started agent the Dynatrace relay reports nothing and says why. */
    @Test
    public void dynatraceRelayRefusesUntilTheAgentStarts() {
        // Initialization is a process-wide flag, so it is reset explicitly rather than left to
        // whatever an earlier test set.
        DynatraceAgent.INSTANCE.setInitialized(false);
        Telemetry.Scope scope = new Telemetry.Scope("search", Telemetry.INSTANCE);
        ProcessingResult result = new DynatraceRelay().processStart("dynatrace",
                new Metroid(new Metron(new Telemetry.Scope.Start(scope), new ArrayList<>())),
                new Telemetry.Scope.Start(scope));
        assertTrue(result instanceof ProcessingResult.NotProcessed);
        assertTrue(((ProcessingResult.NotProcessed) result).getCause() instanceof DynatraceAgent.NotInitializedException);
    }
}
