/*
 * Checks the ship offer reached through a search deep link. With a pickup store active and home
 * open, following the link opens search with a ship dialog. The dialog's top button replaces it
 * with the modality bottom sheet, and following the link again shows no dialog. followShipLink
 * walks that path by hand: it sets up the deep link activity, runs the feature refresh service
 * that activity asked for, idles the looper, then builds search from the Intent the entry started.
 * Every controller goes into opened so the after method can take all screens down, let the
 * lifecycle delay pass and clear the modality.
 */
package com.taltelin.mobile.home.modality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesIntentService;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.BaseSearchActivity;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.contract.ModalityResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The search link with the store's ship promotion term (Summit Square Foods: "shiptohome") offers
 * ship once to a customer who shops another way.
 */
@RunWith(RobolectricTestRunner.class)
public class UseShipDialogTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final UserModalityManager manager =
            ((TaltelinContextProvider) app).getTaltelinContext().getComponent(UserModalityManager.class);
    /**
     * Controllers of every activity this test sets up, kept in order so each can be paused,
     * stopped and destroyed afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startTheProcess() throws Exception {
        // Runs before each test so the providers exist before any activity is built.
        BackendTestSupport.createContentProviders();
    }

    /** The app leaves the front: the process lifecycle (one per process) sees it after its delay. */
    @After
    public void closeScreensAndForgetTheStore() throws Exception {
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        // Advances the main looper by one second so the delayed lifecycle change runs before the
        // modality is deleted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        manager.deleteAllModalities();
    }

    private BaseSearchActivity followShipLink() {
        ActivityController<DeepLinkingActivity> entry = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("taltelin://search?query=shiptohome&espotOnly=false")));
        opened.add(entry.setup());
        // Robolectric records started services without running them, so the refresh service is
        // built here and its intent handled before the looper is idled and the search Intent is
        // read.
        Intent refresh = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(BootstrapFeaturesIntentService.class, refresh).create().handleIntent();
        ShadowLooper.idleMainLooper();
        Intent search = shadowOf(entry.get()).getNextStartedActivity();
        ActivityController<BaseSearchActivity> screen = Robolectric.buildActivity(BaseSearchActivity.class, search);
        opened.add(screen.setup());
        return screen.get();
    }

    @Test
    public void shipLinkOffersShipOnceAndSwitchingOpensTheWaysToShop() throws Exception {
        ModalityResult options = (ModalityResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.getModalityOptionsByZipCode("80210", ModalityType.PICKUP, cont));
        Modality pickup = ((ModalityResult.Modalities) options).getModalities().get(0);
        // The dialog depends on this store's ship term, so the test first confirms that zip
        // 80210's first pickup option is that store.
        assertEquals("Summit Square Foods", pickup.getStoreDetails().getVanityName());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.setActiveModality(pickup, true, cont));
        // The app is in front (home), so it follows the way of shopping in use.
        opened.add(Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app)).setup());
        // Waits until the manager publishes the active modality, so the link is followed with
        // pickup already in place.
        waitUntil(() -> manager.getActiveModalityLiveData().getValue() != null);

        BaseSearchActivity search = followShipLink();
        DialogFragment dialog = (DialogFragment) search.getSupportFragmentManager()
                .findFragmentByTag("SHIP_DIALOG_FRAGMENT_TAG");
        assertNotNull(dialog);
        Button keep = dialog.requireView().findViewById(R.id.bottom_button);
        // The bottom button keeps the current way of shopping and is named after the active
        // modality, pickup.
        assertEquals("Continue with Pickup", keep.getText().toString());
        dialog.requireView().findViewById(R.id.top_button).performClick();
        // Lets the fragment changes made by the click run before the tags are looked up.
        ShadowLooper.idleMainLooper();
        assertNull(search.getSupportFragmentManager().findFragmentByTag("SHIP_DIALOG_FRAGMENT_TAG"));
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("MODALITY_BOTTOM_SHEET_FRAGMENT_TAG"));

        // Following the link a second time in the same run shows no dialog, because the offer is
        // made only once.
        assertNull(followShipLink().getSupportFragmentManager().findFragmentByTag("SHIP_DIALOG_FRAGMENT_TAG"));
    }
}
