/*
 * Builds a StoreRepo by hand from the app's Retrofit services and components, then checks its
 * lookup by division and store number. storeLookup is a Kotlin suspend function, so lookUp wraps
 * it in runBlocking to call it from Java and wait for the result. A store the division has comes
 * back as Success carrying the store contract. A store the division lacks comes back as
 * StoreLookupFailed holding the status code.
 */
package com.taltelin.mobile.storelocator;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.banner.ConfigurableBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.customerprofile.service.CustomerProfileService;
import com.taltelin.mobile.preferredstore.service.PreferredStoreApi;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Looking a store up by its division and store number, as an order's page shows its store.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRepoTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    /**
     * The lambda gets the coroutine scope and a continuation. Passing that continuation as the
     * last argument satisfies the suspend signature from Java, and runBlocking returns whatever
     * storeLookup produces. The banner argument is fixed.
     */
    private StoreRepo.StoreLookupResult lookUp(StoreRepo repo, String division, String store) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repo.storeLookup("taltelin", division, store, cont));
    }

    @Test
    public void findsTheStoreOfADivisionAndReportsAMissingOne() throws Exception {
        // A single appRetrofit() instance backs both locator services and the customer profile
        // service. The store manager comes from the app's context components.
        StoreRepo repo = new StoreRepo(app, appRetrofit().create(StoreLocatorService.class),
                appRetrofit().create(PreferredStoreApi.class),
                taltelinContext.getComponent(StoreManagerComponent.class),
                new ConfigurableBanner(taltelinContext.getBanner()), new CustomerProfileService(appRetrofit(),
                        new CustomerProfileRepository(app, new TaltelinUserManagerComponent(app))));

        // The cast assumes a Success result. Any other result fails the test with a
        // ClassCastException instead of an assertion message.
        StoreRepo.StoreLookupResult found = lookUp(repo, "021", "00412");
        assertEquals("Oak Hill Market", ((StoreRepo.StoreLookupResult.Success) found).getStoreContract().getVanityName());

        // The store is in another division: the walgreens page retries the next division on 404.
        assertEquals(new StoreRepo.StoreLookupResult.StoreLookupFailed(404), lookUp(repo, "702", "00412"));
    }
}
