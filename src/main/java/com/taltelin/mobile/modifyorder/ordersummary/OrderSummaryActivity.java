/*
 * Hosts an OrderSummaryFragment under a toolbar and hands it the flags, fee, modality and tip that
 * it reads from its launch intent or, after recreation, from its saved state.
 * buildIntentForCartReviewOrderSummary launches it with cart review on and order details off.
 * onCreate restores the fields and then sets the layout, background, toolbar and fragment, in that
 * order, because the later steps read the fields and the views. Each lifecycle override reports to
 * Callback before calling super, and slide animations are set both on entry and on back.
 */
package com.taltelin.mobile.modifyorder.ordersummary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.TipAmountItem;
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modifyorder.R;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a list of cart items along with bottom view of fees and total charges for orders.
 */
public class OrderSummaryActivity extends AbstractFragmentActivity  {

    /**
     * Is this summary for a pickup or delivery order?
     */
    private static final String EXTRA_DELIVERY_SELECTED = "EXTRA_DELIVERY_SELECTED";

    /**
     * True if we are retrieving the OrderDetails otherwise false.
     */
    private static final String EXTRA_FOR_ORDER_DETAILS = "EXTRA_FOR_ORDER_DETAILS";

    /**
     * Fee object embedding the adjustement from checkout.
     */
    private static final String EXTRA_CHECKOUT_FEE = "EXTRA_CHECKOUT_FEE";

    /**
     * Key for the cart review flag.
     */
    private static final String EXTRA_CART_REVIEW = "EXTRA_CART_REVIEW";

    /**
     * True if this is the modify order flow.
     */
    private static final String EXTRA_IS_MODIFY_ORDER = "EXTRA_IS_MODIFY_ORDER";

    /**
     * True if we are retrieving the OrderDetails otherwise false.
     */
    private boolean mOrderDetails;

    /**
     * True if delivery is selected otherwise false.
     */
    private boolean mDeliverySelected;

    /**
     * May be null when the launch intent carries no fee extra; it is passed to the fragment and
     * saved as a parcelable.
     */
    private FeeAdjustment mFee;

    /**
     * Read through Modality.readFromIntent or readFromBundle. onSaveInstanceState calls
     * persistIntoBundle on it, so it must be set before state is saved.
     */
    private Modality modality;

    /**
     * Flag for a cart review.
     */
    private boolean mCartReview;

    /**
     * Defaults to false when the intent or bundle lacks the key.
     */
    private boolean mIsModifyOrder;

    /**
     * Extra used to save the tip on screen rotate
     */
    private static final String EXTRA_TIP_AMOUNT = "EXTRA_TIP_AMOUNT";

    /**
     * Keep track of tip amount here in case of activity restart
     */
    private TipAmountItem mTip;

    /**
     * Creates a new intent for a cart review
     *
     * @param context context for the intent
     * @param deliverySelected is delivery selected?
     * @param fee checkout fee adjustment
     * @return intent for the calling activity to use
     */
    public static Intent buildIntentForCartReviewOrderSummary(Context context,
                                                              boolean deliverySelected,
                                                              FeeAdjustment fee,
                                                              Modality modality,
                                                              boolean isModifyOrder) {
        // An explicit intent aimed at this activity.
        Intent intent = new Intent(context, OrderSummaryActivity.class);
        // With order details off, the toolbar shows the order summary title and the layout gets
        // its background colour.
        intent.putExtra(EXTRA_FOR_ORDER_DETAILS, false);
        intent.putExtra(EXTRA_DELIVERY_SELECTED, deliverySelected);
        intent.putExtra(EXTRA_CHECKOUT_FEE, fee);
        // Cart review is always true for intents built here.
        intent.putExtra(EXTRA_CART_REVIEW, true);
        intent.putExtra(EXTRA_IS_MODIFY_ORDER, isModifyOrder);
        // modality must not be null; it writes its own extras, which onCreate reads back through
        // Modality.readFromIntent.
        modality.persistIntoIntent(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh launch, so values come from the intent; otherwise they come
        // from the bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            mOrderDetails = getIntent().getBooleanExtra(EXTRA_FOR_ORDER_DETAILS, false);
            mDeliverySelected = getIntent().getBooleanExtra(EXTRA_DELIVERY_SELECTED, false);
            mFee = getIntent().getParcelableExtra(EXTRA_CHECKOUT_FEE);
            mCartReview = getIntent().getBooleanExtra(EXTRA_CART_REVIEW, false);
            mIsModifyOrder = getIntent().getBooleanExtra(EXTRA_IS_MODIFY_ORDER, false);
            modality = Modality.readFromIntent(getIntent());
            // buildIntentForCartReviewOrderSummary never sets EXTRA_TIP_AMOUNT, so after that
            // launch mTip stays null until the extra is supplied another way.
            mTip = getIntent().getParcelableExtra(EXTRA_TIP_AMOUNT);
        } else {
            // getBoolean returns false for a missing key, the same default the intent path uses.
            mOrderDetails = savedInstanceState.getBoolean(EXTRA_FOR_ORDER_DETAILS);
            mDeliverySelected = savedInstanceState.getBoolean(EXTRA_DELIVERY_SELECTED);
            mFee = savedInstanceState.getParcelable(EXTRA_CHECKOUT_FEE);
            mCartReview = savedInstanceState.getBoolean(EXTRA_CART_REVIEW, false);
            mIsModifyOrder = savedInstanceState.getBoolean(EXTRA_IS_MODIFY_ORDER, false);
            mTip = savedInstanceState.getParcelable(EXTRA_TIP_AMOUNT);
            modality = Modality.readFromBundle(savedInstanceState);
        }
        // Slide-in animation; the animation ids come from two R classes, this module's and the
        // app's.
        overridePendingTransition(R.anim.pull_in_right, com.taltelin.mobile.R.anim.push_out_left);
        // The content view must be set before the steps below, because they look up views inside
        // it.
        setContentView(com.taltelin.mobile.R.layout.cart_order_summary_fragment_container);
        setUpLayoutBackground();
        assignToolbar();
        // The fragment is set up last, once every field it receives has been assigned.
        setUpFragments();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ENTER and EXIT are paired through try/finally, so EXIT runs on both return paths and on
        // exceptions.
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            // The Up arrow goes through onBackPressed, so it uses the same exit animation as the
            // back button. Other items return false here without calling super.
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            } else {
                return false;
            }
        } finally {
            Callback.onOptionsItemSelected_EXIT();
        }
    }

    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        // super runs first so that view and fragment state are saved along with these fields.
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_FOR_ORDER_DETAILS, mOrderDetails);
        outState.putBoolean(EXTRA_DELIVERY_SELECTED, mDeliverySelected);
        outState.putParcelable(EXTRA_CHECKOUT_FEE, mFee);
        outState.putBoolean(EXTRA_CART_REVIEW, mCartReview);
        outState.putBoolean(EXTRA_IS_MODIFY_ORDER, mIsModifyOrder);
        outState.putParcelable(EXTRA_TIP_AMOUNT, mTip);
        // Modality writes its own keys, which Modality.readFromBundle reads in onCreate.
        modality.persistIntoBundle(outState);
    }

    private void assignToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Order-details mode gets its own title; every other case shows the order summary title.
        if (mOrderDetails){
            toolbar.setTitle(com.taltelin.mobile.R.string.checkout_order_details_title);
        } else {
            toolbar.setTitle(com.taltelin.mobile.R.string.checkout_order_summary_title);
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the Up button settings are applied only when an
        // action bar exists.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // super handles the back navigation first, then the reverse slide animation is applied.
        super.onBackPressed();
        overridePendingTransition(com.taltelin.mobile.R.anim.pull_in_left, R.anim.push_out_right);
    }

    private void setUpFragments() {
        // add a Fragment
        OrderSummaryFragment fragment = (OrderSummaryFragment)
                FragmentHelper.getFragmentByTag(this, "Primary");
        // After recreation the fragment manager has already restored the fragment tagged
        // "Primary", so a second one is added only when none is found.
        if (fragment == null) {
            FragmentHelper.replaceFragmentInActivity(this,
                    OrderSummaryFragment.buildFragment(mOrderDetails, mDeliverySelected,
                            mFee, mCartReview, mIsModifyOrder, modality, mTip),
                    "Primary");
        }
    }

    /**
     * Only the summary mode, where mOrderDetails is false, sets the layout background colour.
     */
    private void setUpLayoutBackground() {
        // set order summary layout background
        if (!mOrderDetails) {
            ((RelativeLayout) findViewById(com.taltelin.mobile.R.id.cart_order_summary_layout))
                    .setBackgroundColor(getResources().getColor(R.color.layoutBackground));
        }
    }

    /**
     * Each lifecycle override here, like this one, calls the Callback hook before super.
     */
    @Override
    protected void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // As in the other lifecycle overrides, Callback sees the activity before the base class
        // stops it.
        Callback.onStop(this);
        super.onStop();
    }
}
