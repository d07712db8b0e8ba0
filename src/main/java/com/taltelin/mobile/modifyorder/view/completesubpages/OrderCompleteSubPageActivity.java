/*
 * Hosts one of four order-complete sub-pages in a single activity, chosen by an int extra. The
 * static builders put the page type into the Intent, and for the what's-next and payment pages
 * also the fulfillment type's ordinal. On first creation onCreate reads both extras, plays a
 * slide-in animation, sets up the toolbar and then adds the matching fragment under the tag
 * "Primary". Both the back button and the toolbar's up button leave through onBackPressed, which
 * plays the reverse slide.
 */
package com.taltelin.mobile.modifyorder.view.completesubpages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.IntDef;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.modifyorder.R;

/**
 * This Activity will be shown when the user clicks one of the order complete tiles.
 */
public class OrderCompleteSubPageActivity extends AbstractFragmentActivity {

    /**
     * These page codes are stored in the EXTRA_FRAGMENT_TYPE extra; they are the only values
     * setUpFragment accepts and the ones listed in the OrderCompleteFragmentType IntDef.
     */
    private static final int WHATS_NEXT_FRAGMENT = 0;
    private static final int WHEN_ARRIVE_FRAGMENT = 1;
    private static final int PAYMENT_FRAGMENT = 2;
    private static final int QUESTIONS_FRAGMENT  = 3;

    private static final String EXTRA_FRAGMENT_TYPE = "EXTRA_FRAGMENT_TYPE";
    private static final String METHOD = "METHOD";
    /**
     * Decoded from the ordinal in the METHOD extra; only the what's-next and payment pages pass it
     * on.
     */
    private FulfillmentType mFulfillmentType;
    @OrderCompleteFragmentType
    int mFragmentType;

    public static Intent buildIntentForWhatsNext(Context context, FulfillmentType method) {
        return new Intent(context, OrderCompleteSubPageActivity.class).
                putExtra(EXTRA_FRAGMENT_TYPE, WHATS_NEXT_FRAGMENT).
                putExtra(METHOD, method.ordinal());
    }

    public static Intent buildIntentForWhenArrive(Context context) {
        return new Intent(context, OrderCompleteSubPageActivity.class)
                .putExtra(EXTRA_FRAGMENT_TYPE, WHEN_ARRIVE_FRAGMENT);
    }

    public static Intent buildIntentForPayment(Context context, FulfillmentType method) {
        return new Intent(context, OrderCompleteSubPageActivity.class).
                putExtra(EXTRA_FRAGMENT_TYPE, PAYMENT_FRAGMENT).
                putExtra(METHOD, method.ordinal());
    }

    public static Intent buildIntentForFaq(Context context) {
        return new Intent(context, OrderCompleteSubPageActivity.class).
                putExtra(EXTRA_FRAGMENT_TYPE, QUESTIONS_FRAGMENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Integer fragmentType;
        // When the activity is restored from saved state, the extras are not read again and both
        // fields keep their defaults; setUpFragment then builds nothing if a fragment is already
        // registered under "Primary".
        if (savedInstanceState == null) {
            // The default of -1 marks a missing extra, because the valid page codes run from 0 to
            // 3.
            fragmentType = getIntent().getIntExtra(EXTRA_FRAGMENT_TYPE, -1);
            // A present but unknown value such as 7 passes this check and is rejected later by the
            // switch in setUpFragment.
            if (fragmentType == -1) {
                throw new IllegalArgumentException("Invalid FragmentType");
            }
            mFragmentType = fragmentType;
            // The when-arrive and FAQ intents carry no METHOD extra, so the default 0 selects
            // FulfillmentType.values()[0], which those pages ignore; an ordinal at or beyond the
            // enum's length throws ArrayIndexOutOfBoundsException.
            mFulfillmentType =
                    FulfillmentType.values()
                            [getIntent().getIntExtra(METHOD, 0)];

        }

        // This is the slide-in used on opening; onBackPressed plays the mirrored pair on the way
        // out.
        overridePendingTransition(R.anim.pull_in_right, com.taltelin.mobile.R.anim.push_out_left);

        setContentView(com.taltelin.mobile.R.layout.order_complete_sub_page_fragment_container);
        setUpToolBar();
        setUpFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow is routed to onBackPressed so it gets the same exit animation as
        // the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called after super.onBackPressed so it sets the transition used for the
        // finishing activity.
        overridePendingTransition(com.taltelin.mobile.R.anim.pull_in_left, R.anim.push_out_right);
    }

    private void setUpToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(com.taltelin.mobile.R.string.checkout_order_complete_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The up arrow is shown while the home icon itself is hidden.
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    private void setUpFragment() {
        OrderCompleteSubPageFragment fragment =
                (OrderCompleteSubPageFragment) FragmentHelper
                        .getFragmentByTag(this, "Primary");
        // A page is built only when no fragment exists under "Primary", so a fragment the activity
        // already holds is not replaced.
        if (fragment == null) {
            switch (mFragmentType) {
                case WHATS_NEXT_FRAGMENT:
                    fragment = WhatsNextFragment.build(mFulfillmentType);
                    break;
                case WHEN_ARRIVE_FRAGMENT:
                    fragment = WhenYouArriveFragment.build();
                    break;
                case PAYMENT_FRAGMENT:
                    fragment = PaymentFragment.build(mFulfillmentType);
                    break;
                case QUESTIONS_FRAGMENT:
                    fragment = QuestionsFragment.build();
                    break;
                default:
                    throw new IllegalArgumentException("Invalid OrderCompleteFragmentType " +
                                                               mFragmentType);
            }
            FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
        }
    }

    /**
     * OrderCompleteFragmentType helps us to check acceptable values.
     */
    @IntDef({ WHATS_NEXT_FRAGMENT, WHEN_ARRIVE_FRAGMENT, PAYMENT_FRAGMENT, QUESTIONS_FRAGMENT })
    public @interface OrderCompleteFragmentType{
    }
}
