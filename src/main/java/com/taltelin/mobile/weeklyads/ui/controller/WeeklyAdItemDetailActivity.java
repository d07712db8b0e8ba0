/*
 * Shows the details of one weekly ad item by hosting a detail fragment inside the menu activity's
 * content container. The static builders put the analytics parcelable into the intent, plus either
 * the whole item or an item ID (optionally with a weekly ad ID). onCreate reads these back and
 * chooses a fragment factory based on whether an item ID extra is present. The fragment is added
 * under a tag, so when the activity is recreated the existing one is reused instead of built
 * again. After an authentication change the active shopping list sync is enqueued, but only for an
 * authenticated user.
 */
package com.taltelin.mobile.weeklyads.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fredmeyer.mobile.R;
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncService;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemDetailDialogFragment;

/**
 * Activity that holds the product display fragment.
 */

public class WeeklyAdItemDetailActivity extends AbstractMenuFragmentActivity {

    /**
     * Public key, also read by getWeeklyAdIdFromExtra, which treats its absence as a null weekly
     * ad ID.
     */
    public static final String EXTRA_WEEKLY_AD_ID = "extraWeeklyAdId";

    private static final String ITEM_DETAIL_FRAGMENT_TAG = "itemDetailFragmentTag";
    private static final String EXTRA_WEEKLY_AD_ANALYTICS = "extraWeeklyAdAnalytics";
    private static final String EXTRA_ITEM = "extraItem";
    private static final String EXTRA_ITEM_ID = "extraItemId";
    private static final String EXTRA_SHIP_SELECTED = "extraShipSelected";

    /**
     * It implicitly sets the shipSelected property to false.
     */
    public static Intent buildItemDetailIntent(
            @NonNull Context context,
            @NonNull WeeklyAdItemWrapper weeklyAdItemWrapper,
            @NonNull WeeklyAdAnalytics weeklyAdAnalytics) {
        // Delegates to the four-argument builder with shipping not selected.
        return buildItemDetailIntent(context, weeklyAdItemWrapper,weeklyAdAnalytics,false);
    }

    /**
     * Build Weekly Ad Item Detail intent using the item wrapper.
     * @param isShipSelected whether shipping is selected for the item
     */
    public static Intent buildItemDetailIntent(
            @NonNull Context context,
            @NonNull WeeklyAdItemWrapper weeklyAdItemWrapper,
            @NonNull WeeklyAdAnalytics weeklyAdAnalytics,
            boolean isShipSelected) {
        Intent intent = new Intent(context, WeeklyAdItemDetailActivity.class);
        intent.putExtra(EXTRA_WEEKLY_AD_ANALYTICS, weeklyAdAnalytics);
        // Only the unwrapped item is stored; onCreate wraps it in a new WeeklyAdItemWrapper before
        // building the fragment.
        intent.putExtra(EXTRA_ITEM, weeklyAdItemWrapper.getWeeklyAdItem());
        intent.putExtra(EXTRA_SHIP_SELECTED, isShipSelected);
        return intent;
    }

    /**
     * Build Weekly Ad Item Detail intent using the weekly ad ID and item ID.
     * @param context  intent context
     * @param weeklyAdId  id for the weekly ad containing the desired item
     * @param adItemId  id for the desired item to show
     * @param weeklyAdAnalytics parcelable analytics to pass through detail activity
     * @return an intent for WeeklyAdItemDetailActivity
     */
    public static Intent buildItemDetailIntent(@NonNull Context context, @NonNull Long weeklyAdId,
            long adItemId, @NonNull WeeklyAdAnalytics weeklyAdAnalytics) {
        Intent intent = new Intent(context, WeeklyAdItemDetailActivity.class);
        intent.putExtra(EXTRA_WEEKLY_AD_ANALYTICS, weeklyAdAnalytics);
        // Intents from this builder carry EXTRA_ITEM_ID, so onCreate takes the ID-based fragment
        // path rather than the item path.
        intent.putExtra(WeeklyAdItemDetailActivity.EXTRA_WEEKLY_AD_ID, weeklyAdId);
        intent.putExtra(EXTRA_ITEM_ID, adItemId);
        return intent;
    }

    /**
     * Build Weekly Ad Item Detail intent using the item ID.
     */

    public static Intent buildItemDetailIntent(@NonNull Context context,
            long adItemId, @NonNull WeeklyAdAnalytics weeklyAdAnalytics) {
        Intent intent = new Intent(context, WeeklyAdItemDetailActivity.class);
        intent.putExtra(EXTRA_WEEKLY_AD_ANALYTICS, weeklyAdAnalytics);
        // No weekly ad ID is stored, so getWeeklyAdIdFromExtra gives null and the fragment is
        // created with only the item ID.
        intent.putExtra(EXTRA_ITEM_ID, adItemId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WeeklyAdAnalytics weeklyAdAnalytics = getIntent().getParcelableExtra(EXTRA_WEEKLY_AD_ANALYTICS);

        // After a configuration change the fragment manager restores the tagged fragment, and
        // finding it here stops a second copy from being added.
        WeeklyAdItemDetailDialogFragment fragment = findItemDetailFragment();
        boolean isShipSelected = getIntent().getBooleanExtra(EXTRA_SHIP_SELECTED,false);

        if (fragment == null) {
            // The presence of the item ID decides the path; intents from the wrapper builders lack
            // it and fall through to the item-based factory.
            if (getIntent().hasExtra(EXTRA_ITEM_ID)) {
                fragment = WeeklyAdItemDetailDialogFragment.createFragmentWithWeeklyAdItemId(
                        getWeeklyAdIdFromExtra(), getItemIdFromExtra(), weeklyAdAnalytics);
            } else {
                fragment =
                        WeeklyAdItemDetailDialogFragment.
                                buildFragmentFromWeeklyAdFeature(
                                        new WeeklyAdItemWrapper(getItemFromExtra()),
                                        weeklyAdAnalytics,
                                        isShipSelected);
            }
            // The tag used here is what findItemDetailFragment looks up on later creations.
            getSupportFragmentManager().beginTransaction().replace(
                    R.id.content_container,
                    fragment,
                    ITEM_DETAIL_FRAGMENT_TAG).commit();
        }

        // Title, up button and hidden bottom navigation are applied on every creation, including
        // ones that reuse a restored fragment.
        setTitle(com.taltelin.mobile.R.string.weekly_ad_item_details_title);

        replaceDrawerIconWithBackButton();
        hideBottomNavigation();
    }

    private Long getWeeklyAdIdFromExtra() {
        Intent intent = getIntent();
        // -1 is the absent marker. For example, an intent from the three-argument ID builder has
        // no weekly ad ID, so this yields -1 and the method returns null.
        long weeklyAdIdLong = intent != null ? intent.getLongExtra(EXTRA_WEEKLY_AD_ID, -1) : -1;
        return weeklyAdIdLong != -1 ? weeklyAdIdLong : null;
    }

    private long getItemIdFromExtra() {
        Intent intent = getIntent();
        // Also falls back to -1, though onCreate only calls this after confirming the extra
        // exists.
        return intent != null ? intent.getLongExtra(EXTRA_ITEM_ID, -1) : -1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow shown by replaceDrawerIconWithBackButton, handled the same
        // as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private WeeklyAdItemDetailDialogFragment findItemDetailFragment() {
        WeeklyAdItemDetailDialogFragment fragment = null;
        Fragment rawFragment = getSupportFragmentManager().findFragmentByTag(
                ITEM_DETAIL_FRAGMENT_TAG);
        // instanceof is false for null, so a missing fragment or one of another type gives null
        // and onCreate builds a new one.
        if (rawFragment instanceof WeeklyAdItemDetailDialogFragment) {
            fragment = (WeeklyAdItemDetailDialogFragment) rawFragment;
        }
        return fragment;
    }

    @Nullable
    private WeeklyAdItem getItemFromExtra() {
        Intent intent = getIntent();
        // Returns null when there is no intent or no item extra.
        return intent != null ? (WeeklyAdItem) intent.getParcelableExtra(EXTRA_ITEM) : null;
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Keeps the weekly ad entry selected in the navigation menu while this screen is shown.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.WEEKLY_AD);
    }

    @Override
    protected int getLayoutId() {
        return com.taltelin.mobile.R.layout.product_display_container;
    }

    @Override
    protected void onAuthenticationChanged() {
        super.onAuthenticationChanged();
        // Runs after the base class has handled the change, so that a new sign-in also refreshes
        // the active shopping list.
        syncShoppingList();
    }

    private void syncShoppingList() {
        if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            Intent iSync = ShoppingListSyncService.buildSyncActiveShoppingListIntent(this);
            // The work is enqueued with the application context rather than this activity.
            ShoppingListSyncService.enqueueWork(getTaltelinContext().getApplicationContext(), iSync);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is finished explicitly before the default back handling runs.
        finish();
        super.onBackPressed();
    }
}
