/*
 * Builds the bootstrap repository by hand on the app's Retrofit, fetches features for a division
 * and store, and checks them through the configuration component taken from the application's
 * context, which reads the shared feature cache. The cache is a singleton kept across tests, so it
 * is cleared after each one. The last test relies on its first fetch filling the cache before the
 * backend is stopped.
 */
package com.taltelin.mobile.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.http.ErrorConverter;
import com.taltelin.mobile.store.model.StoreId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * Fetches the store's bootstrap features from the backend stand-in through the app's Retrofit and
 * reads them back through the configuration component the Application loads.
 */
@RunWith(RobolectricTestRunner.class)
public class BootstrapServiceRepositoryTest extends BackendTestSupport {

    /**
     * These fields read the Application's own context and configuration, so the tests see the same
     * objects the app uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private final ConfigurationComponent configuration =
            taltelinContext.getComponent(ConfigurationComponent.class);

    @After
    public void clearCache() {
        // BootstrapFeatureCache.getInstance() returns one shared cache; without clearing it, one
        // test's features could satisfy the next test's checks.
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    private BootstrapResult fetch(String division, String store) throws Exception {
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        // The configuration is passed both as a component and cast to ConfigurationClient, so the
        // cast assumes the component the context returns is of that class.
        BootstrapServiceRepository repository = new BootstrapServiceRepository(
                new BootstrapModule().provideBootstrapService(retrofit),
                new ErrorConverter(retrofit),
                app,
                taltelinContext,
                taltelinContext.getBanner(),
                (ConfigurationClient) configuration);
        // get() waits for the fetch's result, so the assertions run only after the response has
        // been handled.
        return repository.getLegacyBootstrapResponse(
                BootstrapFeatureCache.getInstance(), new StoreId(division, store)).get();
    }

    @Test
    public void storeFeaturesAreCachedAndReadThroughTheConfiguration() throws Exception {
        BootstrapResult result = fetch("021", "00345");

        assertNull(result.getException());
        assertTrue(configuration.isBootstrapFeatureEnabled(BootstrapFeature.PHARMACY_FEATURE_ID));
        // The static check reads the same features through the context, so both ways of reading
        // them must agree.
        assertTrue(ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeature.PICKUP));
        assertEquals("Pickup slots fill up fast at weekends.",
                configuration.getBootstrapFeatureValue(BootstrapFeature.TIME_SLOT_MESSAGE));
        assertTrue(BootstrapFeatureCache.getInstance().isCacheValid(taltelinContext));
    }

    @Test
    public void divisionOverridesApplyAndUnknownFeaturesAreOff() throws Exception {
        // The response for division 702 turns these features off, and a feature missing from the
        // response reads as off with a null value.
        fetch("702", "00999");

        assertFalse(configuration.isBootstrapFeatureEnabled(BootstrapFeature.DELIVERY));
        assertFalse(configuration.isBootstrapFeatureEnabled(BootstrapFeature.PHARMACY_FEATURE_ID));
        assertFalse(configuration.isBootstrapFeatureEnabled(BootstrapFeature.SHOP_AT_WALGREENS_V2));
        assertNull(configuration.getBootstrapFeatureValue(BootstrapFeature.SHOP_AT_WALGREENS_V2));
    }

    @Test
    public void aRefusedRequestReturnsTheErrorAndKeepsTheCache() throws Exception {
        fetch("021", "00345");
        // With the backend stopped, the second fetch fails: its error comes back in the result and
        // the first store's cached features stay readable.
        backend.stop();

        BootstrapResult result = fetch("702", "00999");

        assertNotNull(result.getException());
        assertTrue(configuration.isBootstrapFeatureEnabled(BootstrapFeature.PHARMACY_FEATURE_ID));
    }
}
