/*
 * Builds the same TimeSlotHelper the app uses, over a ModalityManager that calls the backend's
 * fulfillment API through the app's Retrofit. options() runs handleFulfillmentResponse inside
 * runBlocking and waits for the LiveData state. Tests shape that state beforehand, either by
 * making a pickup store found by zip code active or by saving a preferred store. clearModalities
 * runs before and after each test so saved modalities do not carry over through the process-wide
 * manager.
 */
package com.taltelin.mobile.modality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.addressbook.util.AddressBookPreferences;
import com.taltelin.mobile.banner.ConfigurableBanner;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.modality.data.ModalityManager;
import com.taltelin.mobile.modality.data.ModalityOption;
import com.taltelin.mobile.modality.data.ModalityViewState;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.contract.ModalityResult;
import com.taltelin.mobile.modality.viewmodel.TimeSlotHelper;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The ways to shop that the how-to-shop sheet and the modality card offer: what the backend's
 * fulfillment options say the customer's stores offer, with the active one selected.
 */
@RunWith(RobolectricTestRunner.class)
public class HowToShopOptionsTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    /**
     * The process-wide component, shared with every other test in the process, which is why
     * clearModalities runs on both sides of each test.
     */
    private final UserModalityManager manager = taltelinContext.getComponent(UserModalityManager.class);

    /**
     * Re-seeding the bootstrap cache each time undoes any features another test may have set in
     * the shared cache.
     */
    @Before
    @After
    public void clearModalities() throws Exception {
        manager.deleteAllModalities();
        // The features the app fetches at start: pickup and delivery are on.
        BootstrapFeatureCache.getInstance().setCacheData(taltelinContext, new BootstrapFeaturesResponse(
                new ArrayList<>(Arrays.asList(new BootstrapFeatureWrapper("pickup", true, null),
                        new BootstrapFeatureWrapper("delivery", true, null)))));
    }

    /**
     * Each call builds a fresh helper and manager stack, so only saved modalities, preferences and
     * the bootstrap cache carry state into it.
     */
    private ModalityViewState options() throws Exception {
        ClickListManager clickListManager = new ClickListManager();
        clickListManager.setForceReservationCheck(true);
        TimeSlotHelper helper = new TimeSlotHelper(
                taltelinContext.getComponent(ConfigurationComponent.class), taltelinContext, manager,
                new ModalityManager(clickListManager, appRetrofit().create(MobileFulfillmentApi.class),
                        new ConfigurableBanner(taltelinContext.getBanner()), taltelinContext.getPreferencesManager()),
                new AddressBookPreferences(taltelinContext.getPreferencesManager(), manager), app);
        MutableLiveData<ModalityViewState> state = new MutableLiveData<>();
        // From Java, the suspend function is called by passing runBlocking's continuation straight
        // through.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> helper.handleFulfillmentResponse(state, cont));
        // waitUntil from BackendTestSupport polls until the helper has posted a state, since the
        // value may arrive after runBlocking returns.
        waitUntil(() -> state.getValue() != null);
        return state.getValue();
    }

    /**
     * get() throws NoSuchElementException if the state offers no option of that type.
     */
    private static ModalityOption option(ModalityViewState state, ModalityType type) {
        return state.getModalityOptions().stream().filter(o -> o.getModalityType() == type).findFirst().get();
    }

    /**
     * The cast throws if the lookup returns any other kind of ModalityResult; only the first
     * modality found is used.
     */
    private Modality found(String zip, ModalityType type) throws Exception {
        return ((ModalityResult.Modalities) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.getModalityOptionsByZipCode(zip, type, cont))).getModalities().get(0);
    }

    @Test
    public void thePickedPickupStoreIsOfferedAndSelected() throws Exception {
        // Zip 45211 gives a pickup store; setting it active before options() is what makes pickup
        // the current and selected modality.
        Modality pickup = found("45211", ModalityType.PICKUP);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.setActiveModality(pickup, false, cont));

        ModalityViewState state = options();

        assertEquals(ModalityType.PICKUP, state.getCurrentModality());
        ModalityOption offered = option(state, ModalityType.PICKUP);
        assertTrue(offered.isSelected());
        // The availability text names the active pickup store.
        assertEquals("Pickup at Oak Hill Market", offered.getModalityAvailability());
        ModalityOption inStore = option(state, ModalityType.IN_STORE);
        // Only pickup was chosen, so in-store is offered but not available.
        assertFalse("no in-store store chosen", inStore.isAvailable());
        assertEquals("Not available here", inStore.getModalityAvailability());
    }

    @Test
    public void theStoreChosenAtWelcomeIsOfferedInStore() throws Exception {
        // A newly built StoreManagerComponent saves the preferred store, which the helper picks up
        // as the in-store choice.
        new StoreManagerComponent(app).setPreferredStore(new TaltelinStore("Maple Street Market",
                new Address("100 Maple Street", null, "Riverton", "OH", "45202"), "taltelin", "02100345", "021", "00345", 39.101, -84.512));

        ModalityOption inStore = option(options(), ModalityType.IN_STORE);

        assertTrue(inStore.isSelected());
        assertTrue(inStore.isAvailable());
        assertEquals("Shopping at Maple Street Market", inStore.getModalityAvailability());
    }

    @Test
    public void withNoChoiceNothingIsSelectedAndTheDefaultIsShown() throws Exception {
        // After only the reset, no option is selected, yet pickup is still reported as the current
        // modality.
        ModalityViewState state = options();

        assertNull(state.getSelectedOptionType());
        assertEquals(ModalityType.PICKUP, state.getCurrentModality());
        assertTrue(state.getModalityOptions().stream().noneMatch(ModalityOption::isSelected));
    }
}
