/*
 * Shows one weekly ad item in a dialog: title, price text and validity dates. The factories store
 * either a parcelled item or an item id with an optional weekly ad id; onViewCreated shows the
 * parcelled item at once, or runs the id look-up through WeeklyAdCircularsRepo on a shared
 * background thread, maps it with toEntity and posts it to the main thread for show(). No item
 * sets a not-found title.
 */
package com.taltelin.mobile.weeklyads.ui.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics;
import com.taltelin.mobile.circular.repo.WeeklyAdCircularsRepo;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemMapperKt;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import dagger.android.support.DaggerAppCompatDialogFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * One weekly-ad item: its title, price text and the dates it is offered between. Given the item
 * itself, or the ids of its weekly ad and of the item, which are looked up (stored items first,
 * else the preferred store's weekly ad).
 */
public class WeeklyAdItemDetailDialogFragment extends DaggerAppCompatDialogFragment {

    /**
     * The presence of ARG_ITEM_ID alone decides, in onViewCreated, whether the item is looked up
     * or read from ARG_ITEM.
     */
    private static final String ARG_ITEM = "argWeeklyAdItem";
    private static final String ARG_WEEKLY_AD_ID = "argWeeklyAdId";
    private static final String ARG_ITEM_ID = "argWeeklyAdItemId";
    private static final String ARG_ANALYTICS = "argWeeklyAdAnalytics";
    private static final String ARG_SHIP_SELECTED = "argShipSelected";

    /** One thread for the look-ups of every item page. */
    private static final ExecutorService LOOKUP = Executors.newSingleThreadExecutor();

    /**
     * Set by the dagger-android injection the base class runs when the fragment attaches, so both
     * are ready by onViewCreated.
     */
    @Inject
    WeeklyAdCircularsRepo weeklyAdCircularsRepo;

    @Inject
    StoreManagerComponent storeManager;

    /** The item page for the item [itemId] of the weekly ad [weeklyAdId] (null when unknown). */
    public static WeeklyAdItemDetailDialogFragment createFragmentWithWeeklyAdItemId(
            @Nullable Long weeklyAdId, long itemId, WeeklyAdAnalytics weeklyAdAnalytics) {
        Bundle args = new Bundle();
        // Left out when null, because a Bundle cannot hold a null long; onViewCreated turns the
        // missing key back into null.
        if (weeklyAdId != null) {
            args.putLong(ARG_WEEKLY_AD_ID, weeklyAdId);
        }
        args.putLong(ARG_ITEM_ID, itemId);
        args.putParcelable(ARG_ANALYTICS, weeklyAdAnalytics);
        return withArguments(args);
    }

    /** The item page for the wrapped item. The page offers no shipping, so [isShipSelected] changes nothing. */
    public static WeeklyAdItemDetailDialogFragment buildFragmentFromWeeklyAdFeature(
            WeeklyAdItemWrapper weeklyAdItemWrapper, WeeklyAdAnalytics weeklyAdAnalytics, boolean isShipSelected) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, weeklyAdItemWrapper);
        args.putParcelable(ARG_ANALYTICS, weeklyAdAnalytics);
        args.putBoolean(ARG_SHIP_SELECTED, isShipSelected);
        return withArguments(args);
    }

    /**
     * Arguments go through setArguments so they are restored with the fragment when the system
     * re-creates it.
     */
    private static WeeklyAdItemDetailDialogFragment withArguments(Bundle args) {
        WeeklyAdItemDetailDialogFragment fragment = new WeeklyAdItemDetailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_weekly_ad_item_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        WeeklyAdItemWrapper wrapper = args.getParcelable(ARG_ITEM);
        // Pages built from a wrapper carry no ARG_ITEM_ID; a null wrapper or a wrapper holding
        // null reaches show() as null.
        if (!args.containsKey(ARG_ITEM_ID)) {
            show(view, wrapper != null ? wrapper.getWeeklyAdItem() : null);
            return;
        }
        // getLong gives 0 for a missing key, so the key is checked first:
        // createFragmentWithWeeklyAdItemId(null, 42, analytics) yields weeklyAdId null and itemId
        // 42 here.
        Long weeklyAdId = args.containsKey(ARG_WEEKLY_AD_ID) ? args.getLong(ARG_WEEKLY_AD_ID) : null;
        long itemId = args.getLong(ARG_ITEM_ID);
        TaltelinStore store = storeManager.getPreferredStore();
        // Read on the main thread before the task starts; with no preferred store the repository
        // gets a null shopping context.
        ShoppingContext shoppingContext = store != null ? ShoppingContext.forStore(store) : null;
        Handler main = new Handler(Looper.getMainLooper());
        LOOKUP.execute(() -> {
            com.taltelin.mobile.circular.model.WeeklyAdItem found;
            try {
                // runBlocking calls the suspend look-up from this plain Java thread, passing its
                // continuation as the last argument, and holds the LOOKUP thread until it returns,
                // so look-ups run one after another.
                found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                        weeklyAdCircularsRepo.getWeeklyAdItem(shoppingContext, weeklyAdId, itemId, continuation));
            } catch (InterruptedException e) {
                // Restores the interrupt flag and treats the look-up as finding nothing.
                Thread.currentThread().interrupt();
                found = null;
            }
            WeeklyAdItem item = found != null ? WeeklyAdItemMapperKt.toEntity(found) : null;
            main.post(() -> {
                // The view may be gone if the dialog was dismissed during the look-up; the result
                // is then dropped.
                if (getView() != null) {
                    show(getView(), item);
                }
            });
        });
    }

    private void show(View view, @Nullable WeeklyAdItem item) {
        TextView title = view.findViewById(R.id.weekly_ad_item_title);
        if (item == null) {
            title.setText(R.string.weekly_ad_item_not_found);
            return;
        }
        // Abbreviated English month, day and four-digit year; a new formatter per call keeps the
        // non-thread-safe SimpleDateFormat unshared.
        SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        title.setText(item.getTitle());
        ((TextView) view.findViewById(R.id.weekly_ad_item_price)).setText(item.getPriceString());
        ((TextView) view.findViewById(R.id.weekly_ad_item_dates)).setText(getString(
                R.string.weekly_ad_item_valid_dates, format.format(item.getStartDate()), format.format(item.getEndDate())));
    }
}
