package com.taltelin.mobile.loyalty;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.loyalty.ui.BannerLoyaltyCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerLoyaltyCardActivityTest {

    private BannerLoyaltyCardActivity open(String cardNumber) {
        return Robolectric.buildActivity(BannerLoyaltyCardActivity.class,
                BannerLoyaltyCardActivity.buildIntent(RuntimeEnvironment.getApplication(), cardNumber)).setup().get();
    }

    @Test
    public void cardNumberShowsInGroupsOfFour() {
        BannerLoyaltyCardActivity activity = open("48001234567890");
        TextView number = activity.findViewById(R.id.loyalty_card_number);
        assertEquals("4800 1234 5678 90", number.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loyalty_card_none).getVisibility());
    }

    @Test
    public void withoutACardTheScreenSaysNoneIsLinked() {
        BannerLoyaltyCardActivity activity = open(null);
        assertEquals(View.GONE, activity.findViewById(R.id.loyalty_card).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loyalty_card_none).getVisibility());
    }
}
