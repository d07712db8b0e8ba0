/*
 * Checks the hero banner pager on home against the promotions backend. With promotions, the pager
 * holds one page per promotion and a tap opens the promotion's link as a view intent. With the
 * backend stopped, it shows a single page whose tap starts nothing. The promotion cache is cleared
 * before each test so every launch fetches again.
 */
package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cache.PromotionImageCache;
import com.taltelin.mobile.context.TaltelinContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeroFragmentTest extends BackendTestSupport {

    @Before
    public void forgetCachedPromotions() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this, promotions cached by an earlier test could fill the pager even with the
        // backend stopped.
        PromotionImageCache.getInstance().clearCache(((TaltelinContextProvider) app).getTaltelinContext());
    }

    private HomeActivity launch() {
        Intent intent = HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void heroShowsTheBannersPromotionsAndATapOpensTheLink() throws InterruptedException {
        HomeActivity home = launch();
        ViewPager pager = home.findViewById(R.id.hero_pager);
        // The pages arrive from the backend after launch, so the test waits for the adapter count
        // instead of reading it at once.
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        View page = pager.getChildAt(0);
        assertEquals("Fresh Produce Week", ((TextView) page.findViewById(R.id.hero_caption)).getText().toString());

        page.findViewById(R.id.heroImage).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/promotions/produce", opened.getDataString());
    }

    @Test
    public void heroWithoutPromotionsShowsOneBlankPageThatOpensNothing() throws InterruptedException {
        // Stopping the backend makes the promotion fetch fail, which is the case under test.
        backend.stop();
        HomeActivity home = launch();
        ViewPager pager = home.findViewById(R.id.hero_pager);
        waitUntil(() -> pager.getAdapter().getCount() == 1);
        pager.getChildAt(0).findViewById(R.id.heroImage).performClick();
        // getNextStartedActivity returns null when the click started no activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
