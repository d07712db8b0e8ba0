/*
 * Opens the Community Rewards profile page for signed-in customers and polls until the enrollment
 * loaded from the server fills the page. One test follows the footer link through its confirm
 * dialog to the browser intent it starts. The other changes the enrollment on the server while the
 * page is stopped, then checks that bringing the page back loads the new one. That test keeps the
 * ActivityController so it can pause, stop, restart and resume the page by hand.
 */
package com.taltelin.mobile.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.communityrewards.domain.request.CommunityRewardsEnrollRequest;
import com.taltelin.mobile.communityrewards.service.CommunityRewardsApi;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.myaccount.ui.community_rewards.ProfileCommunityRewardsFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Community Rewards page of the profile, opened by its intent once signed in (nothing in the
 * app starts it), against the enrollment the stand-in holds for the customer.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCommunityRewardsFragmentActivityTest extends BackendTestSupport {

    /**
     * Returns the controller, not the activity, so callers can drive later lifecycle steps;
     * setup() has already brought the page to resumed.
     */
    private static ActivityController<ProfileCommunityRewardsFragmentActivity> open() {
        return Robolectric.buildActivity(ProfileCommunityRewardsFragmentActivity.class,
                ProfileCommunityRewardsFragmentActivity.Companion.buildIntent(RuntimeEnvironment.getApplication())).setup();
    }

    private static String text(ProfileCommunityRewardsFragmentActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOrganizationTheCustomerSupportsAndLinksToTheWebsiteToChangeIt() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        ProfileCommunityRewardsFragmentActivity page = open().get();
        // The organization name view exists only once an enrollment has loaded, so its presence
        // marks the end of the load.
        waitUntil(() -> page.findViewById(R.id.community_orgination_name) != null);
        // The name is expected in capitals, and the donation total as dollars with two decimals.
        assertEquals("HILLSIDE ANIMAL RESCUE", text(page, R.id.community_orgination_name));
        assertEquals("NPO-1003", text(page, R.id.community_number_value));
        assertEquals("$12.50", text(page, R.id.community_donation_value));
        assertEquals("You support this organization with your purchases:", text(page, R.id.status_content));

        TextView footer = page.findViewById(R.id.rewards_footer);
        Spanned link = (Spanned) footer.getText();
        // The footer text is a Spanned with a clickable part; calling the first ClickableSpan
        // directly acts as a tap on the link, which opens a confirm dialog before leaving the app.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(footer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work runs through the main looper, so it is idled before the
        // started ACTION_VIEW intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent website = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("http://www.taltelin.example.com/account/communityrewards?cid=mobile_account_community-rewards",
                website.getDataString());
    }

    @Test
    public void aCustomerNotEnrolledSeesTheirChoiceFromTheWebsiteOnComingBack() throws Exception {
        signInAs("sam.rivera@example.com", "Secret123");
        ActivityController<ProfileCommunityRewardsFragmentActivity> page = open();
        // With no enrollment, the status text is polled until it reads as not enrolled, and the
        // empty view is shown.
        waitUntil(() -> text(page.get(), R.id.status_content).equals("You are not enrolled in Community Rewards."));
        assertTrue(page.get().findViewById(R.id.profile_community_rewards_no_items).isShown());

        // Pausing and stopping stand for leaving to the website; the enrollment is then made
        // through the API directly, under the app's banner key.
        page.pause().stop();
        String banner = ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext()
                .getBanner().getBannerKey();
        appRetrofit().create(CommunityRewardsApi.class)
                .enroll(banner, new CommunityRewardsEnrollRequest("NPO-1002", "Riverside Food Bank")).execute();
        // Restart, start and resume bring the page back to the front, and it loads the enrollment
        // again, so the new organization shows; with no donations yet the value reads Not
        // available and the empty view is hidden.
        page.restart().start().resume();
        waitUntil(() -> page.get().findViewById(R.id.community_orgination_name) != null);
        assertEquals("RIVERSIDE FOOD BANK", text(page.get(), R.id.community_orgination_name));
        assertEquals("no donation yet", "Not available", text(page.get(), R.id.community_donation_value));
        assertFalse(page.get().findViewById(R.id.profile_community_rewards_no_items).isShown());
    }
}
