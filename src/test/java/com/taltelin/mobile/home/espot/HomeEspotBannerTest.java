/*
 * Checks home's banner, which is fed by the chosen store's espots. With a pickup store active, the
 * banner is shown, carries a description and opens its link; it is gone while Scan, Bag and Go is
 * active. homeWithStore sets a pickup modality before launching home and then pumps the main
 * looper repeatedly. The after method resets both the Scan, Bag and Go flag and the modalities,
 * since both outlive a single test.
 */
package com.taltelin.mobile.home.espot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.contract.ModalityResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class HomeEspotBannerTest extends BackendTestSupport {

    /** Scan, Bag and Go and the chosen modality are kept app-wide: none after the test. */
    @After
    public void leaveScanBagGoAndForgetTheModality() throws Exception {
        new InStoreComponentUtils().setSbgActive(false);
        manager().deleteAllModalities();
    }

    private static UserModalityManager manager() {
        return ((TaltelinContextProvider) RuntimeEnvironment.getApplication())
                .getTaltelinContext().getComponent(UserModalityManager.class);
    }

    /** Home with a pickup store of the zip code chosen; waits for the banner's espots. */
    private HomeActivity homeWithStore() throws Exception {
        UserModalityManager manager = manager();
        ModalityResult options = (ModalityResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.getModalityOptionsByZipCode("45202", ModalityType.PICKUP, cont));
        Modality pickup = ((ModalityResult.Modalities) options).getModalities().get(0);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.setActiveModality(pickup, true, cont));
        // setup drives the activity through create, start and resume, so home is on screen before
        // the loop below runs.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Idles the main looper 100 times with 20 ms sleeps, about two seconds in all, so results
        // produced off the main thread can be posted and then run; a single idle would miss
        // anything posted later.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return home;
    }

    @Test
    public void homeBannerShowsTheStoresFirstEspotAndOpensItsLink() throws Exception {
        HomeActivity home = homeWithStore();
        View image = home.findViewById(R.id.pdp_toa_banner_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals("Free pickup on your first order", image.getContentDescription());
        image.performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        // toUri(0) flattens the Intent together with its data, so the link's scheme and path can
        // be matched as a substring.
        assertTrue(link.toUri(0).contains("taltelin://faqs/pickup"));
    }

    @Test
    public void noBannerWhileShoppingWithScanBagGo() throws Exception {
        // Set before homeWithStore so home starts with Scan, Bag and Go already active.
        new InStoreComponentUtils().setSbgActive(true);
        HomeActivity home = homeWithStore();
        assertEquals(View.GONE, home.findViewById(R.id.pdp_toa_banner_image).getVisibility());
    }
}
