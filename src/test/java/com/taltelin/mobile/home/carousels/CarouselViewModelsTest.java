/*
 * Drives the ways-to-save view model directly, without a screen. show passes a state to
 * onViewChanged, runs the main looper's pending work, and reads back the resulting view state. The
 * view model is built with recorded::add as the sink for what it sends, so each navigation
 * scenario is appended to recorded in call order and can be checked by index.
 */
package com.taltelin.mobile.home.carousels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.carousels.domain.WaysToSaveState;
import com.taltelin.mobile.home.carousels.domain.WaysToSaveViewState;
import com.taltelin.mobile.home.carousels.viewmodels.WaysToSaveViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The "ways to save" carousel: each tab's call to action and the component its navigation is
 * recorded under.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselViewModelsTest extends BackendTestSupport {

    private final TaltelinContext taltelinContext =
            ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
    private final List<Object> recorded = new ArrayList<>();
    /**
     * recorded::add receives every scenario the view model sends, so the tests can inspect them
     * without a real analytics backend.
     */
    private final WaysToSaveViewModel viewModel = new WaysToSaveViewModel(taltelinContext, recorded::add);

    private WaysToSaveViewState show(WaysToSaveState state) {
        viewModel.onViewChanged(state);
        // Runs pending main-looper work so that the value read next reflects this state and not
        // the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        return viewModel.getStateLiveData$app_fredmeyerRelease().getValue();
    }

    @Test
    public void eachTabHasItsOwnCallToActionAndLoadingShopsAll() {
        assertEquals(new WaysToSaveViewState(WaysToSaveState.COUPONS, "View All Coupons"), show(WaysToSaveState.COUPONS));
        assertEquals(new WaysToSaveViewState(WaysToSaveState.WEEKLY_ADS, "View All Weekly Ads"), show(WaysToSaveState.WEEKLY_ADS));
        // LOADING has no tab-specific action and gets the generic "Shop All" text.
        assertEquals(new WaysToSaveViewState(WaysToSaveState.LOADING, "Shop All"), show(WaysToSaveState.LOADING));
    }

    @Test
    public void navigationIsRecordedUnderTheTabsComponent() {
        viewModel.sendStartNavigateScenario(WaysToSaveState.COUPONS, "view all coupons");
        viewModel.sendStartNavigateScenario(WaysToSaveState.LOADING, "shop all");
        assertEquals(ComponentName.DigitalCoupons.INSTANCE, ((StartNavigateScenario) recorded.get(0)).getComponentName());
        // Index 0 is the coupons call and index 1 the loading call. Coupons navigation is recorded
        // under the digital coupons component, while loading is recorded under Home.
        assertEquals(ComponentName.Home.INSTANCE, ((StartNavigateScenario) recorded.get(1)).getComponentName());
    }
}
