/*
 * Checks the use-ship view model's bottom button text against the modality manager. With no active
 * modality, the text names the first enabled e-commerce modality type; after a delivery modality
 * is set, it names delivery. The same view model instance is read before and after the change, so
 * the text follows the manager's current state rather than being fixed when the view model is
 * built. Modalities are cleared before and after each test.
 */
package com.taltelin.mobile.home.modality;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.modality.useship.UseShipDialogViewModel;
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

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The use-ship dialog's "continue" button names the modality the customer shops with.
 */
@RunWith(RobolectricTestRunner.class)
public class UseShipDialogViewModelTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final UserModalityManager manager =
            ((TaltelinContextProvider) app).getTaltelinContext().getComponent(UserModalityManager.class);

    /** The active modality is kept app-wide: none before and none after. */
    @Before
    @After
    public void clearModalities() throws Exception {
        manager.deleteAllModalities();
    }

    @Test
    public void continueButtonNamesTheActiveModalityOrElseTheFirstEnabledOne() throws Exception {
        UseShipDialogViewModel viewModel = new UseShipDialogViewModel(app, manager);
        // The expected text is built from the manager's own list rather than a literal, so the
        // check holds whichever type comes first.
        String firstEnabled = manager.getEnabledECommModalityTypes().get(0).getDisplayName();
        assertEquals("Continue with " + firstEnabled, viewModel.getBottomButtonText());

        ModalityResult options = (ModalityResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.getModalityOptionsByZipCode("45203", ModalityType.DELIVERY, cont));
        Modality delivery = ((ModalityResult.Modalities) options).getModalities().get(0);
        // setActiveModality is a suspend function; runBlocking waits for it to finish so the next
        // read sees delivery as active.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.setActiveModality(delivery, true, cont));

        assertEquals("Continue with " + ModalityType.DELIVERY.getDisplayName(), viewModel.getBottomButtonText());
    }
}
