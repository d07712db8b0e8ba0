package com.taltelin.mobile.mypurchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.contract.ModalityResult;
import com.taltelin.mobile.mypurchases.common.model.Receipt;
import com.taltelin.mobile.recentitems.network.RecentItemsApi;
import com.taltelin.mobile.refund.RefundActivity;
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/**
 * My Purchases, opened as the side menu's Purchases item opens it: the list of
 * current orders and past purchases, an order's details and actions, and a receipt's image. The
 * window is as tall as texts() lays the screen out: in a shorter one the screen's own layout
 * leaves the lower rows off and texts() brings them back rebound, their data-bound texts a frame
 * behind their click listeners (a row showing one order opened another).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MyPurchasesActivityTest extends BackendTestSupport {

    private final UserModalityManager modalities = ((TaltelinContextProvider) RuntimeEnvironment.getApplication())
            .getTaltelinContext().getComponent(UserModalityManager.class);

    /** The chosen store is kept app-wide: the next test starts with none. */
    @After
    public void forgetModality() throws Exception {
        modalities.deleteAllModalities();
    }

    private static Activity open() throws InterruptedException {
        assertTrue(signInAs("jane.doe@example.com", "Password1!").isFinishing());
        Activity activity = Robolectric.buildActivity(MyPurchasesActivity.class,
                MyPurchasesActivity.Companion.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitUntil(() -> texts(activity).contains("December 1, 2026"));
        return activity;
    }

    /** The visible texts of the screen, laid out at phone size. */
    static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the visible view showing [text] (or the clickable view holding it). */
    static void tap(Activity activity, String text) throws InterruptedException {
        texts(activity);
        List<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text,
                View.FIND_VIEWS_WITH_TEXT);
        View view = found.stream().filter(View::isShown).findFirst().orElseThrow();
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        ShadowView.clickOn(view);
        waitUntil(() -> true);
    }

    private void chooseStore() throws Exception {
        ModalityResult options = (ModalityResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> modalities.getModalityOptionsByZipCode("45202", ModalityType.PICKUP, cont));
        Modality pickup = ((ModalityResult.Modalities) options).getModalities().get(0);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> modalities.setActiveModality(pickup, true, cont));
    }

    @Test
    public void listsCurrentOrdersAndPastPurchasesNewestFirst() throws Exception {
        List<String> texts = texts(open());

        assertTrue(texts.contains("Current orders"));
        assertTrue(texts.contains("Pickup order"));
        assertTrue(texts.contains("Dec 16, 10 – 11AM"));
        // Past purchases: the completed ship order, then the in-store receipts by date.
        assertTrue(texts.indexOf("December 2, 2026") < texts.indexOf("December 1, 2026"));
        assertTrue(texts.contains("Ship Completed"));
        assertTrue(texts.contains("$42.17"));
    }

    @Test
    public void theRecentItemsTabListsTheProductsBoughtLately() throws Exception {
        // The tab shows with the bootstrap's recent items feature on, as the stand-in's features have it.
        TaltelinContext kontext = ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
        BootstrapFeatureCache.getInstance().setCacheData(kontext, new BootstrapFeaturesResponse(new ArrayList<>(
                Collections.singletonList(new BootstrapFeatureWrapper("recentItems", true, null)))));
        try {
            Activity activity = open();
            tap(activity, "Recent items");

            // The customer's shipped order's paper towels.
            waitUntil(() -> texts(activity).stream().anyMatch(text -> text.contains("Paper Towels")));
        } finally {
            BootstrapFeatureCache.getInstance().clearCache(kontext);
        }
        // Another customer's recent items are his own delivery's paper towels alone, none of her orders'.
        signInAs("sam.rivera@example.com", "Secret123");
        assertEquals(Collections.singletonList("0001111042206"), appRetrofit().create(RecentItemsApi.class)
                .getRecentItems(1, 20).execute().body().getItems().stream().map(EnrichedProduct::getUpc).collect(Collectors.toList()));
    }

    @Test
    public void signedOutTheListAsksForSignInFirst() {
        Activity activity = Robolectric.buildActivity(MyPurchasesActivity.class,
                MyPurchasesActivity.Companion.buildIntent(RuntimeEnvironment.getApplication())).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnauthenticatedFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPickupOrdersDetailsShowItsWindowAndItsActions() throws Exception {
        Activity activity = open();
        tap(activity, "Order details");
        waitUntil(() -> texts(activity).contains("PU-2001"));

        List<String> texts = texts(activity);
        assertTrue(texts.contains("10AM – 11AM"));
        assertTrue(texts.contains("Modify this order"));
        assertTrue(texts.contains("Cancel this order"));
    }

    @Test
    public void cancellingAPickupOrderAsksFirstThenShowsItCanceled() throws Exception {
        Activity activity = open();
        tap(activity, "Order details");
        waitUntil(() -> texts(activity).contains("Cancel this order"));

        tap(activity, "Cancel this order");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> texts(activity).contains("Canceled"));
        assertFalse(texts(activity).contains("Cancel this order"));
    }

    @Test
    public void aCompletedShipOrderOpensTheRefundRequestWithItsReceipt() throws Exception {
        Activity activity = open();
        tap(activity, "December 2, 2026");
        waitUntil(() -> texts(activity).contains("Request a refund"));

        tap(activity, "Request a refund");

        Intent refund = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
        Receipt receipt = refund.getParcelableExtra("EXTRA_RECEIPT_DETAILS");
        assertEquals("SH-3001", receipt.getKcpOrderId());
    }

    @Test
    public void anInStoreReceiptShowsItsLinesAndItsPrintedImage() throws Exception {
        chooseStore();
        Activity activity = open();
        tap(activity, "December 1, 2026");
        // the receipt's store address gives way to the store's name once the store is looked up
        // (the store's features add the Recent Items tab, whose page may show the milk too)
        waitUntil(() -> texts(activity).contains("Harbor Point Market")
                || texts(activity).stream().anyMatch(text -> text.startsWith("9 Harbor Point Way")));
        assertTrue(texts(activity).contains("Whole Milk 1 gal"));

        waitUntil(() -> shadowOf(activity).getOptionsMenu() != null
                && shadowOf(activity).getOptionsMenu().findItem(R.id.my_purchases_menu_receipt_image) != null
                && shadowOf(activity).getOptionsMenu().findItem(R.id.my_purchases_menu_receipt_image).isVisible());
        // Tapped as the app bar taps it: the item's own click listener acts (clickMenuItem would
        // pass a new item to onOptionsItemSelected, which the screen leaves to that listener).
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.my_purchases_menu_receipt_image, 0));

        // Each printed line is followed by a space and its extra line feeds; header and trailer
        // lines are trimmed, and lines with no feed are not shown.
        waitUntil(() -> texts(activity).contains("TALTELIN MARKET "));
        assertTrue(texts(activity).contains("THANK YOU \n\n"));
        assertFalse(texts(activity).stream().anyMatch(text -> text.startsWith("VOID")));
    }

    @Test
    public void withNoStoreChosenAReceiptCannotBeOpened() throws Exception {
        Activity activity = open();
        tap(activity, "December 1, 2026");

        waitUntil(() -> texts(activity).contains(activity.getString(R.string.my_purchases_no_active_modality_message)));
    }
}
