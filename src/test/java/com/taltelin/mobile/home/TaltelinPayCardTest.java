/*
 * Checks that home's pay card button appears and opens the pay activity only when the user is
 * signed in and the chosen store offers pay. The positive test waits for the button to exist. The
 * negative tests call settle before asserting null, so absence is checked only after home has had
 * time to add the card.
 */
package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taltelin.mobile.R;
import com.taltelin.mobile.krogerpay.TaltelinPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaltelinPayCardTest extends HomeWidgetTestSupport {

    @Test
    public void signedInHomeShowsThePayCardWhereTheStoreOffersPay() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        chooseStore("Oak Hill Market", "00412");
        HomeActivity home = launchHome();
        // findViewById returns null until the card's button is added, so the wait is on the view
        // existing rather than on its visibility.
        waitUntil(() -> home.findViewById(R.id.taltelin_pay_btn) != null);
        assertEquals(TaltelinPayActivity.class.getName(),
                tap(home, home.findViewById(R.id.taltelin_pay_btn)).getComponent().getClassName());
    }

    @Test
    public void noPayCardWhenSignedOut() throws Exception {
        chooseStore("Oak Hill Market", "00412");
        HomeActivity home = launchHome();
        settle();
        assertNull(home.findViewById(R.id.taltelin_pay_btn));
    }

    @Test
    public void noPayCardWhereTheStoreDoesNotOfferPay() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        chooseStore("Maple Street Market", "00345");
        HomeActivity home = launchHome();
        settle();
        assertNull(home.findViewById(R.id.taltelin_pay_btn));
    }
}
