/*
 * Checks that choosing an active modality makes the click list manager force its next reservation
 * check. Reflection reaches into the modality manager's set of change actions to find the
 * reservation check action and the click list manager it holds. The test then sets a pickup
 * modality through the manager's suspend functions, run with runBlocking, and reads the flag
 * again. Modalities are deleted before and after each test so the flag starts false and no choice
 * leaks into other tests.
 */
package com.taltelin.mobile.home.clicklist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.contract.ModalityResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class ReservationCheckActionTest extends BackendTestSupport {

    private final UserModalityManager manager = ((TaltelinContextProvider) RuntimeEnvironment.getApplication())
            .getTaltelinContext().getComponent(UserModalityManager.class);

    /** The active modality is kept app-wide: none before and none after. */
    @Before
    @After
    public void clearModalities() throws Exception {
        manager.deleteAllModalities();
    }

    @Test
    public void choosingAModalityForcesTheNextReservationCheck() throws Exception {
        Field actions = UserModalityManager.class.getDeclaredField("modalityChangeActions");
        actions.setAccessible(true);
        ReservationCheckAction action = (ReservationCheckAction) ((Set<?>) actions.get(manager)).stream()
                .filter(it -> it instanceof ReservationCheckAction).findFirst().get();
        Field clickList = ReservationCheckAction.class.getDeclaredField("clickListManager");
        clickList.setAccessible(true);
        ClickListManager clickListManager = (ClickListManager) clickList.get(action);
        // Baseline check: without it, the final assertTrue would not show that the change came
        // from setActiveModality.
        assertFalse(clickListManager.getForceReservationCheck());

        ModalityResult options = (ModalityResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.getModalityOptionsByZipCode("45202", ModalityType.PICKUP, cont));
        // Takes the first pickup option for the zip code; the cast fails if the lookup returned
        // some other result case.
        Modality pickup = ((ModalityResult.Modalities) options).getModalities().get(0);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.setActiveModality(pickup, true, cont));

        assertTrue(clickListManager.getForceReservationCheck());
    }
}
