/*
 * Tests how an experiment's variant is chosen. The helper client() writes experiment JSON into
 * Firebase Remote Config defaults and replaces the bootstrap feature cache, then builds a client
 * through the module's provider. Both stores are process-wide singletons, so each client() call
 * overwrites what the previous one set. The first test checks that bootstrap features decide ahead
 * of the experiment. The second checks that a running experiment's random pick repeats across
 * newly built clients and shows in the separately built helper until cleanupExperiments drops it.
 */
package com.taltelin.mobile.krogerabacus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.taltelin.mobile.abacus.AbacusHelper;
import com.taltelin.mobile.abacus.Environment;
import com.taltelin.mobile.abacus.Variant;
import com.taltelin.mobile.abacus.configuration.logger.ConsoleLogger;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Experiment variants as the app's A/B client decides them: a bootstrap value or switch wins,
 * otherwise the Remote Config experiment decides (winner, kept random pick, or the default), and
 * the helper reports the experiments the user is in.
 */
@RunWith(RobolectricTestRunner.class)
public class AbacusClientTest {

    /**
     * A finished experiment naming variant2 as the winner. With no bootstrap feature set, the
     * first test expects it to resolve to Variant.C.
     */
    private static final String DEPARTMENT_FILTERS_COMPLETED = "{\"origin\":\"dsf1\",\"status\":\"COMPLETED\","
            + "\"winningVariant\":{\"id\":\"variant2\"},\"variants\":[{\"id\":\"control\"},{\"id\":\"variant2\"}]}";
    /**
     * A running experiment with two variants, one carrying extra data. The second test expects its
     * pick to be Variant.A or Variant.B.
     */
    private static final String DEEP_SEARCH_RUNNING = "{\"origin\":\"eds1\",\"status\":\"running\","
            + "\"variants\":[{\"id\":\"control\"},{\"id\":\"variant1\",\"data\":{\"boost\":0.5}}]}";

    /**
     * Casting the application to TaltelinContextProvider only works if the test application
     * implements it; otherwise it throws ClassCastException.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    /**
     * With no features passed, the cache is set to an empty list, so any bootstrap entry from an
     * earlier call is gone.
     */
    private AbacusClient client(Map<String, Object> remoteConfig, BootstrapFeatureWrapper... features) {
        // Keys must match the experiment's Remote Config key, for example
        // "departmentSearchFilters".
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfig);
        BootstrapFeatureCache.getInstance().setCacheData(taltelinContext,
                new BootstrapFeaturesResponse(new ArrayList<>(Arrays.asList(features))));
        return AbacusModule.Companion.provideAbacusClient(app, taltelinContext.getBanner(), Environment.TEST,
                (ConfigurationClient) taltelinContext.getComponent(ConfigurationComponent.class), new ConsoleLogger());
    }

    @Test
    public void theBootstrapValueWinsOverTheExperiment() {
        Map<String, Object> remote = new HashMap<>();
        remote.put("departmentSearchFilters", DEPARTMENT_FILTERS_COMPLETED);

        // A bootstrap value of "B" gives Variant.B, and the default passed (A) is not used.
        assertEquals(Variant.B, client(remote, new BootstrapFeatureWrapper("departmentFiltersAbTest", true, "B"))
                .getVariant(AbacusExperiment.DEPARTMENT_SEARCH_FILTERS, BootstrapFeature.DEPARTMENT_FILTERS_AB_TEST, Variant.A));
        // A bootstrap value that names no variant ("Z") gives Variant.A here, even though the
        // default passed is B.
        assertEquals(Variant.A, client(remote, new BootstrapFeatureWrapper("departmentFiltersAbTest", true, "Z"))
                .getVariant(AbacusExperiment.DEPARTMENT_SEARCH_FILTERS, BootstrapFeature.DEPARTMENT_FILTERS_AB_TEST, Variant.B));
        // With no bootstrap entry, the finished experiment decides, and the result is C rather
        // than the default A.
        assertEquals(Variant.C, client(remote)
                .getVariant(AbacusExperiment.DEPARTMENT_SEARCH_FILTERS, BootstrapFeature.DEPARTMENT_FILTERS_AB_TEST, Variant.A));
        // EMPATHY_DEEP_SEARCH has no Remote Config entry in this map, yet an enabled switch with a
        // null value still gives Variant.B.
        assertEquals(Variant.B, client(remote, new BootstrapFeatureWrapper("abacusHttpHeader", true, null))
                .getVariant(AbacusExperiment.EMPATHY_DEEP_SEARCH, BootstrapFeature.ABACUS_HTTP_HEADER, Variant.A));
        // With Remote Config empty, forExperiment hands back the default it was given.
        assertEquals(Variant.C, client(new HashMap<>())
                .forExperiment(AbacusExperiment.DEPARTMENT_SEARCH_FILTERS, Variant.C).getVariant());
    }

    @Test
    public void aRunningExperimentKeepsItsPickUntilItStops() {
        Map<String, Object> remote = new HashMap<>();
        remote.put("empathyDeepSearch", DEEP_SEARCH_RUNNING);
        AbacusClient client = client(remote);
        // The helper is built on its own, yet it reports the clients' picks, as the assertions
        // below show.
        AbacusHelper helper = AbacusModule.Companion.provideAbacusHelper(app, taltelinContext.getBanner(), Environment.TEST);

        // The default C is passed, but the running experiment overrides it with A or B.
        Variant picked = client.getVariant(AbacusExperiment.EMPATHY_DEEP_SEARCH, BootstrapFeature.ABTest_Empathy_Deep_Search, Variant.C);
        assertTrue(picked == Variant.A || picked == Variant.B);
        // Five newly built clients on the same config all return the first pick, so the pick
        // outlives a client instance.
        for (int i = 0; i < 5; i++) {
            assertEquals(picked, client(remote).getVariant(
                    AbacusExperiment.EMPATHY_DEEP_SEARCH, BootstrapFeature.ABTest_Empathy_Deep_Search, Variant.C));
        }
        // The header is the experiment's origin, a colon, then the variant name, for example
        // "eds1:A".
        assertEquals("eds1:" + picked.name(), helper.aLayerHeader());
        // The analytics test id is the Remote Config key, not the origin used in the header.
        assertEquals("empathyDeepSearch", helper.analyticsMetadataV2().get(0).getTestId());

        // Cleanup runs against an empty config, so the running experiment is dropped and the
        // header becomes empty.
        client(new HashMap<>()).cleanupExperiments();
        assertEquals("", helper.aLayerHeader());
    }
}
