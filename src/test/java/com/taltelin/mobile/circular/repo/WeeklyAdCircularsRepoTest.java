package com.taltelin.mobile.circular.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.circular.model.WeeklyAd;
import com.taltelin.mobile.circular.service.WeeklyAdsApi;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.room.TaltelinAppDatabase;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.weeklyads.WeeklyAdPreferences;
import com.taltelin.mobile.weeklyads.repository.WeeklyAdFlyerSharedPreferencesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The weekly ads cache the weekly ad screen rests on: fetched ads are kept for an hour and served
 * from the database meanwhile; after that the service is asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAdCircularsRepoTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private final ShoppingContext store = ShoppingContext.forStore(new TaltelinStore(
            "Maple Street Market", new Address("100 Maple Street", null, "Riverton", "OH", "45202"),
            "taltelin", "02100345", "021", "00345", 39.101, -84.512));

    /** A repository whose service is the one the environment setting names at this moment. */
    private WeeklyAdCircularsRepo repo() {
        return new WeeklyAdCircularsRepo(taltelinContext, TaltelinAppDatabase.getInstance(app).weeklyAdsDao(),
                BackendTestSupport.appRetrofit().create(WeeklyAdsApi.class),
                new WeeklyAdFlyerSharedPreferencesRepository(taltelinContext));
    }

    private List<WeeklyAd> weeklyAds(WeeklyAdCircularsRepo repo) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.getWeeklyAds(store, c));
    }

    @Test
    public void storedAdsServeForAnHourThenTheServiceIsAskedAgain() throws Exception {
        assertEquals(2, weeklyAds(repo()).size());

        // The service is out of reach: within the hour the stored ads are served.
        app.getSharedPreferences("environment", Context.MODE_PRIVATE).edit()
                .putString("base_url", "http://127.0.0.1:1/").commit();
        WeeklyAdCircularsRepo offline = repo();
        List<WeeklyAd> stored = weeklyAds(offline);
        assertEquals("This Week's Deals", stored.get(0).getTitle());
        assertEquals(2, stored.size());

        // An hour and more later the service is asked again; out of reach, it gives no ads.
        WeeklyAdPreferences.setWeeklyAdsCacheTime(taltelinContext, System.currentTimeMillis() - 61 * 60 * 1000L);
        assertTrue(weeklyAds(offline).isEmpty());
    }
}
