/*
 * Drives the Scan, Bag and Go screens end to end under Robolectric, against the backend that
 * InStoreTestSupport exposes. Each test signs in, picks a store, opens the home activity and works
 * through its dialogs by fragment tag, then checks views. Robolectric only records the activities
 * a screen starts, so the helpers take each started Intent from the shadow and build the next
 * activity from it, and they hand activity results back by hand. Every wait goes through waitFor,
 * which moves the main looper's clock forward. The audits field must be set before sign-in, and
 * @After resets the shared database and the scale how-to flag.
 */
package com.taltelin.mobile.esbg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.esbg.interactors.SbgBagManager;
import com.taltelin.mobile.esbg.room.EsbgDatabase;
import com.taltelin.mobile.esbg.ui.EnhancedSbgHomeActivity;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.esbg.ui.view.SbgCheckoutActivity;
import com.taltelin.mobile.esbg.ui.view.SbgPaymentPathBottomSheetFragment;
import com.taltelin.mobile.esbg.ui.view.SbgProductBottomSheetFragment;
import com.taltelin.mobile.esbg.ui.view.SbgScanScaleActivity;
import com.taltelin.mobile.esbg.ui.view.SbgTermsAndConditionsFragment;
import com.taltelin.mobile.esbg.ui.view.SbgTransferToScoActivity;
import com.taltelin.mobile.esbg.ui.view.SbgTransferToScoConfirmationActivity;
import com.taltelin.mobile.esbg.ui.view.SbgWelcomeFragment;
import com.taltelin.mobile.media.view.TaltelinMediaPlayerFragment;
import com.taltelin.mobile.store.domain.EsbgAuditRequest;
import com.taltelin.mobile.store.domain.ScaleType;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import com.taltelin.mobile.instore.InStoreTestSupport;
import com.taltelin.mobile.instore.ui.view.SbgLiteNoticeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * Scan, Bag and Go at a store that runs it: entering (the store confirmed, the terms accepted),
 * scanning an item into the bag, weighing produce, and checking out on the phone or at a
 * self-checkout lane.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanBagAndGoTest extends InStoreTestSupport {

    /**
     * Codes fed to openProduct. The tests expect the first to load whole milk at $2.99 and the
     * second to load bananas sold by weight at $0.59 a pound.
     */
    private static final String MILK = "011110417005";
    private static final String BANANAS = "000000040112";

    /** Whether the store service's bag audits are on (the scanBagGoAudit feature). */
    private boolean audits;

    /**
     * Runs after every test. The Room database and the how-to flag outlive a single test, so
     * without this reset the next test would begin with leftover items and a skipped scale how-to.
     */
    @After
    public void emptyTheBag() throws InterruptedException {
        // One database a process: the next test starts with an empty bag.
        Thread clear = new Thread(EsbgDatabase.getInstance(RuntimeEnvironment.getApplication())::clearAllTables);
        // Room rejects clearAllTables on the main thread, and under Robolectric the test itself
        // runs on the main thread, so the clear runs on a worker thread.
        clear.start();
        // join blocks until every table is empty, so the next test cannot start while the clear is
        // still running.
        clear.join();
        // The scale's how-to shows once a process: the next test starts as a new process would.
        SbgBagManager.Companion.setScaleOnBoardingShown(false);
    }

    @Test
    public void aScannedItemGoesIntoTheBagAndIsPaidForOnThePhone() throws Exception {
        // Leaves one milk in the bag at $2.99, which the totals below start from.
        EnhancedSbgHomeActivity home = enterWithMilkInTheBag();

        SbgCheckoutActivity checkout = checkOut(home, R.id.sbg_mobile_payment_path, SbgCheckoutActivity.class);
        TextView total = checkout.findViewById(R.id.sbg_line_total_value);
        // The total is filled in after the bag is priced, so the wait is for any text at all. 2.99
        // × 1.07 = 3.1993, which the assertion expects shown as $3.20.
        waitFor(() -> total.getText().length() > 0);
        // $2.99 plus 7% tax
        assertEquals("$3.20", total.getText().toString());
        View pay = checkout.findViewById(R.id.sbg_btn_pay);
        // The pay button stays disabled until checkout has loaded, and a click before then would
        // do nothing.
        waitFor(pay::isEnabled);

        // The card payment stand-in declines until the test approves payments.
        pay.performClick();
        // Payments are not yet approved on the backend, so the first attempt ends in the alert
        // whose texts alertText gathers.
        waitFor(() -> alertText(checkout).contains("declined"));

        // The approval has to be in place before the second click. The declined alert is dismissed
        // first so that the tagged alert does not stay on screen over the confirmation.
        backend.setScanBagGoPaymentsApproved(true);
        ((DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("AlertDialogWithListener")).dismiss();
        pay.performClick();
        // The confirmation views exist only once the payment has gone through, so findViewById
        // returns null until then, and the null check has to come before the cast.
        waitFor(() -> checkout.findViewById(R.id.sbg_confirm_total_price) != null
                && ((TextView) checkout.findViewById(R.id.sbg_confirm_total_price)).getText().length() > 0);
        assertEquals("Transaction #1001",
                ((TextView) checkout.findViewById(R.id.sbg_transaction_no)).getText().toString());
    }

    @Test
    public void theBagGoesToTheSelfCheckoutLaneWhoseLabelIsScanned() throws Exception {
        EnhancedSbgHomeActivity home = enterWithMilkInTheBag();

        // Choosing the self-checkout path opens the lane-transfer screen rather than phone
        // checkout.
        SbgTransferToScoActivity transfer = checkOut(home, R.id.sbg_sco_payment_path, SbgTransferToScoActivity.class);
        // The transfer how-to covers the scanner, so its button must be tapped before any label
        // can be scanned.
        waitFor(() -> dialog(transfer, "SbgTransferToScoOnBoarding") != null);
        dialog(transfer, "SbgTransferToScoOnBoarding").requireView().findViewById(R.id.btn_sbg_transfer_sco).performClick();

        // A scale label is refused. The screen stays open and shows the refusal in its status
        // text.
        scan(transfer, "SCALE0001", 128);
        TextView status = transfer.findViewById(R.id.sbg_sco_status);
        waitFor(() -> status.getText().toString().startsWith("That isn't a self-checkout label"));

        scan(transfer, "SCO-12", 128);
        // A lane label ends the transfer. The screen finishes and starts the confirmation screen,
        // whose Intent the shadow recorded.
        waitFor(transfer::isFinishing);
        Intent confirmation = shadowOf(transfer).getNextStartedActivity();
        assertEquals(SbgTransferToScoConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
    }

    @Test
    public void aSessionPickedForABagAuditIsNotPaidOnThePhone() throws Exception {
        // Four shoppers' sessions came first: the store service picks every fifth for a bag audit.
        StoreLocatorService stores = appRetrofit().create(StoreLocatorService.class);
        // Sends four audit requests synchronously through the app's own Retrofit service, each
        // with a different session id. Going by the comment above, that makes this test's session
        // the fifth one, which is picked.
        for (int session = 1; session <= 4; session++) {
            stores.esbgAudit(new EsbgAuditRequest("S-" + session), null).execute();
        }
        // Must be set before enterWithMilkInTheBag, because signInWithShoppersCard copies it into
        // the scanBagGoAudit feature when it fills the feature cache.
        audits = true;
        EnhancedSbgHomeActivity home = enterWithMilkInTheBag();

        // Opens the path sheet directly rather than through checkOut, because checkOut would pick
        // a path and press Continue.
        home.findViewById(R.id.sbg_checkout_button).performClick();
        waitFor(() -> dialog(home, SbgPaymentPathBottomSheetFragment.FRAGMENT_TAG) != null);
        View paths = dialog(home, SbgPaymentPathBottomSheetFragment.FRAGMENT_TAG).requireView();
        View phone = paths.findViewById(R.id.sbg_mobile_payment_path).findViewById(R.id.sbg_payment_radio_button);
        android.widget.RadioButton lane = paths.findViewById(R.id.sbg_sco_payment_path).findViewById(R.id.sbg_payment_radio_button);
        // In an audited session the lane path comes preselected and the phone path's radio button
        // is disabled.
        waitFor(lane::isChecked);
        assertEquals(false, phone.isEnabled());
    }

    @Test
    public void theBagsSteppersChangeAnItemsQuantityDownToRemovingIt() throws Exception {
        EnhancedSbgHomeActivity home = enterWithMilkInTheBag();
        TextView quantity = home.findViewById(R.id.sbg_toolbar_quantity);
        android.view.ViewGroup stepper = home.findViewById(R.id.cart_stepper_view);
        // The stepper's third child raises the quantity from 1 to 2, so the total becomes 2 × 2.99
        // = $5.98.
        stepper.getChildAt(2).performClick();
        waitFor(() -> "2".contentEquals(quantity.getText()));
        assertEquals("$5.98", ((TextView) home.findViewById(R.id.sbg_toolbar_total)).getText().toString());

        ((android.view.ViewGroup) home.findViewById(R.id.cart_stepper_view)).getChildAt(0).performClick();
        ((android.view.ViewGroup) home.findViewById(R.id.cart_stepper_view)).getChildAt(0).performClick();
        // Two taps on the first child take the quantity from 2 to 0. The item leaves the bag, the
        // empty-bag layout shows, and the toolbar quantity goes blank.
        waitFor(() -> home.findViewById(R.id.sbg_no_items_found_layout).isShown());
        assertEquals("", quantity.getText().toString());
    }

    @Test
    public void produceIsWeighedOnTheScaleWhoseLabelIsScanned() throws Exception {
        // Enters with an empty bag, so the only total the test sees is the weighed bananas.
        EnhancedSbgHomeActivity home = enter();
        Fragment product = openProduct(home, BANANAS, "Bananas");
        // Weigh Now starts the scale activity for a result. The shadow records the request but
        // does not run the activity.
        product.requireView().findViewById(R.id.sbg_produce_weigh_now).performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes the request from the shadow's queue as it reads
        // it, so the one-slot array keeps it for the build below and for receiveResult.
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivityForResult()) != null);
        SbgScanScaleActivity weighing = Robolectric.buildActivity(SbgScanScaleActivity.class, started[0].intent).setup().get();

        // How to weigh, once; then the scale's label.
        waitFor(() -> weighing.findViewById(R.id.sbg_scale_onboarding).getVisibility() == View.VISIBLE);
        // The how-to shows because @After reset its flag, and it has to be closed before a scale
        // label can be scanned.
        weighing.findViewById(R.id.sbg_scale_onboarding_ok).performClick();
        scan(weighing, "SCALE0001", 128);
        // The weighing sheet shows the item to put on the scale.
        waitFor(() -> weighing.findViewById(R.id.sbg_produce_name) != null
                && ((TextView) weighing.findViewById(R.id.sbg_produce_name)).getText().toString().contains("Bananas"));
        weighing.findViewById(R.id.sbg_produce_weigh_now_button).performClick();
        TextView weight = weighing.findViewById(R.id.sbg_produce_weight_data);
        // The scale reports 1.25, which drives the price checked further down.
        waitFor(() -> "1.25".contentEquals(weight.getText()));
        weighing.findViewById(R.id.sbg_produce_weighed_confirm_button).performClick();
        View goToBag = weighing.findViewById(R.id.sbg_produce_weighing_done_go_to_bag);
        waitFor(goToBag::isShown);
        goToBag.performClick();
        waitFor(weighing::isFinishing);
        // Robolectric does not route one activity's result back to another, so the weighing
        // screen's result code and data are passed to the home screen by hand.
        shadowOf(home).receiveResult(started[0].intent, shadowOf(weighing).getResultCode(), shadowOf(weighing).getResultIntent());

        // Back in the store: the bananas are in the bag at their weighed price (1.25 lb at $0.59).
        TextView total = home.findViewById(R.id.sbg_toolbar_total);
        // 1.25 × 0.59 = 0.7375, which the bag shows rounded to $0.74.
        waitFor(() -> "$0.74".contentEquals(total.getText()));
        // The bag shows, not the bananas' panel from before the weighing.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(SbgProductBottomSheetFragment.FRAGMENT_PRODUCT_TAG) == null);
        // Besides closing the product panel, the return leaves the bag's bottom sheet fully
        // expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(home.findViewById(R.id.bag_bottom_sheet)).getState());
    }

    @Test
    public void aToledoWeighedLabelOfAnItemTheCatalogLacksOpensAsAnOfflineItem() throws Exception {
        // A store whose scales print Toledo labels: 1.23 lb of an item the catalog does not sell.
        backend.setScanBagGoScaleType("02100345", ScaleType.METTLERTOLEDO.name());
        EnhancedSbgHomeActivity home = enter();
        View tapToScan = home.findViewById(R.id.sbg_tap_to_view);
        // Taps the scan area directly rather than calling openProduct, because openProduct waits
        // for a product name that an unknown item does not have.
        tapToScan.performClick();
        waitFor(() -> !tapToScan.isShown());
        scan(home, "2199999001235", 13);
        waitFor(() -> dialog(home, SbgProductBottomSheetFragment.FRAGMENT_PRODUCT_TAG) != null);
        // Offline, the item is named by its code.
        TextView title = dialog(home, SbgProductBottomSheetFragment.FRAGMENT_PRODUCT_TAG).requireView().findViewById(R.id.sbg_product_name);
        // With no catalog match, the product sheet is titled with the item's code rather than a
        // product name.
        waitFor(() -> "0219999900000".contentEquals(title.getText()));
    }

    @Test
    public void theWelcomeShowsItsVideoAndTipsOnceAndGetStartedGoesOnToShopping() throws Exception {
        // Signing in fills the feature cache, and the next statement replaces it.
        signInWithShoppersCard();
        // The store's features carry the welcome video's address.
        TaltelinContext taltelinContext = ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
        // The replacement list adds the welcome video feature and leaves out scanBagGoAudit, which
        // signInWithShoppersCard had set.
        BootstrapFeatureCache.getInstance().setCacheData(taltelinContext, new BootstrapFeaturesResponse(new ArrayList<>(java.util.Arrays.asList(
                new BootstrapFeatureWrapper("scanBagGoMobilePay", true, null),
                new BootstrapFeatureWrapper("sbgOnBoardingVideoUrl", true, "https://media.example.com/sbg/welcome.mp4")))));
        shopInStoreNear("45202");
        // Calls open and confirmStoreAndAcceptTerms without enter, because enter would press Get
        // Started before the welcome could be inspected.
        EnhancedSbgHomeActivity home = open();
        confirmStoreAndAcceptTerms(home);

        waitFor(() -> dialog(home, SbgWelcomeFragment.FRAGMENT_SBG_ON_BOARDING_TAG) != null);
        Fragment welcome = dialog(home, SbgWelcomeFragment.FRAGMENT_SBG_ON_BOARDING_TAG);
        // The video player is a child of the welcome fragment, so it is looked up in the welcome's
        // child fragment manager, not the activity's.
        waitFor(() -> welcome.getChildFragmentManager().findFragmentByTag(TaltelinMediaPlayerFragment.FRAGMENT_ON_BOARDING_VIDEO) != null);
        TaltelinMediaPlayerFragment player = (TaltelinMediaPlayerFragment) welcome.getChildFragmentManager()
                .findFragmentByTag(TaltelinMediaPlayerFragment.FRAGMENT_ON_BOARDING_VIDEO);
        assertEquals(View.VISIBLE, player.requireView().findViewById(R.id.media_player_video).getVisibility());
        androidx.recyclerview.widget.RecyclerView tips = welcome.requireView().findViewById(R.id.sbg_boarding_recycler);
        // The welcome lists four tips.
        assertEquals(4, tips.getAdapter().getItemCount());

        welcome.requireView().findViewById(R.id.sbg_welcome_get_started).performClick();
        waitFor(() -> home.findViewById(R.id.sbg_shopping_content).getVisibility() == View.VISIBLE);

        // Seen once: entering again goes straight to shopping.
        EnhancedSbgHomeActivity again = open();
        waitFor(() -> again.findViewById(R.id.sbg_shopping_content).getVisibility() == View.VISIBLE);
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag(SbgWelcomeFragment.FRAGMENT_SBG_ON_BOARDING_TAG));
    }

    @Test
    public void aLiteStoreShowsItsNoticeOnceBeforeShopping() throws Exception {
        signInWithShoppersCard();
        // This store differs from the one enter uses, and the notice below only shows there.
        shopInStoreNear("45040");
        EnhancedSbgHomeActivity home = open();
        confirmStoreAndAcceptTerms(home);
        getStarted(home);

        // The notice follows the welcome, and shopping appears only after its button is tapped.
        waitFor(() -> dialog(home, SbgLiteNoticeFragment.FRAGMENT_TAG) != null);
        dialog(home, SbgLiteNoticeFragment.FRAGMENT_TAG).requireView().findViewById(R.id.sbg_beta_button).performClick();
        waitFor(() -> home.findViewById(R.id.sbg_shopping_content).getVisibility() == View.VISIBLE);
    }

    /** Signed in, with a shopper's card, at Maple Street Market: entered, with milk scanned into the bag. */
    private EnhancedSbgHomeActivity enterWithMilkInTheBag() throws Exception {
        // After enter, the bag is empty, so the quantity and total checked below come from this
        // milk alone.
        EnhancedSbgHomeActivity home = enter();
        Fragment product = openProduct(home, MILK, "Whole Milk");
        // as a customer adds it: the panel opens with one on its stepper
        product.requireView().findViewById(R.id.sbg_product_add_to_cart_button).performClick();

        TextView quantity = home.findViewById(R.id.sbg_toolbar_quantity);
        // Asserting 1 and $2.99 here means the callers' totals and stepper counts start from a
        // known bag.
        waitFor(() -> "1".contentEquals(quantity.getText()));
        assertEquals("$2.99", ((TextView) home.findViewById(R.id.sbg_toolbar_total)).getText().toString());
        return home;
    }

    /** Signed in, with a shopper's card, at Maple Street Market: the store confirmed and the terms accepted. */
    private EnhancedSbgHomeActivity enter() throws Exception {
        // The steps run in a fixed order: sign-in and feature cache, store choice, activity, store
        // confirmation and terms, welcome.
        signInWithShoppersCard();
        shopInStoreNear("45202");
        EnhancedSbgHomeActivity home = open();
        confirmStoreAndAcceptTerms(home);
        getStarted(home);
        // Waits for the shopping content so callers start on a screen that is ready to scan.
        waitFor(() -> home.findViewById(R.id.sbg_shopping_content).getVisibility() == View.VISIBLE);
        return home;
    }

    /**
     * Signs in, links a loyalty card number through the customer profile repository, then
     * overwrites the bootstrap feature cache. The feature list is rebuilt on every call, and
     * scanBagGoAudit takes whatever audits holds at that moment.
     */
    private void signInWithShoppersCard() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        // Her shopper's card is linked (the loyalty card screen does that).
        TaltelinContext taltelinContext = ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
        new CustomerProfileRepository(RuntimeEnvironment.getApplication(),
                taltelinContext.getComponent(TaltelinUserManagerComponent.class)).updateLoyaltyInformation("49012345670", null);
        // The app's bootstrap features, as the launcher loads them: paying on the phone is on.
        BootstrapFeatureCache.getInstance().setCacheData(taltelinContext, new BootstrapFeaturesResponse(new ArrayList<>(java.util.Arrays.asList(
                new BootstrapFeatureWrapper("scanBagGoMobilePay", true, null),
                new BootstrapFeatureWrapper("scanBagGoAudit", audits, null)))));
    }

    /** Scan, Bag and Go as the bottom bar's item opens it. */
    private static EnhancedSbgHomeActivity open() {
        // Uses the activity's own newInstance Intent, and setup takes the activity through create,
        // start and resume.
        return Robolectric.buildActivity(EnhancedSbgHomeActivity.class,
                EnhancedSbgHomeActivity.newInstance(RuntimeEnvironment.getApplication())).setup().get();
    }

    private static void confirmStoreAndAcceptTerms(EnhancedSbgHomeActivity home) throws Exception {
        TextView title = home.findViewById(R.id.sbg_entrance_title);
        // The entrance title changes once the store has loaded, so the primary button is pressed
        // only after the confirm prompt shows.
        waitFor(() -> "Confirm your store".contentEquals(title.getText()));
        home.findViewById(R.id.sbg_entrance_primary).performClick();
        waitFor(() -> dialog(home, SbgTermsAndConditionsFragment.FRAGMENT_SBG_TERMS_AND_CONDITIONS) != null);
        // The terms dialog appears only after the store is confirmed. Its button accepts the
        // terms.
        dialog(home, SbgTermsAndConditionsFragment.FRAGMENT_SBG_TERMS_AND_CONDITIONS)
                .requireView().findViewById(R.id.sbg_tac_button).performClick();
    }

    /** The store's features carry the welcome video: its welcome shows once, Get Started goes on. */
    private static void getStarted(EnhancedSbgHomeActivity home) throws Exception {
        // Shared by every entry except the welcome test, which inspects the welcome before
        // pressing Get Started.
        waitFor(() -> dialog(home, SbgWelcomeFragment.FRAGMENT_SBG_ON_BOARDING_TAG) != null);
        dialog(home, SbgWelcomeFragment.FRAGMENT_SBG_ON_BOARDING_TAG).requireView()
                .findViewById(R.id.sbg_welcome_get_started).performClick();
    }

    /** The product sheet of the item scanned. */
    private Fragment openProduct(EnhancedSbgHomeActivity home, String code, String name) throws Exception {
        View tapToScan = home.findViewById(R.id.sbg_tap_to_view);
        // The scan area can already be hidden after an earlier scan, so it is tapped only while it
        // shows. The wait afterwards holds either way.
        if (tapToScan.isShown()) tapToScan.performClick();
        waitFor(() -> !tapToScan.isShown());
        scan(home, code, 12);
        waitFor(() -> dialog(home, SbgProductBottomSheetFragment.FRAGMENT_PRODUCT_TAG) != null);
        Fragment product = dialog(home, SbgProductBottomSheetFragment.FRAGMENT_PRODUCT_TAG);
        TextView title = product.requireView().findViewById(R.id.sbg_product_name);
        // The product name can fill in after the sheet's view exists, so the wait is on the name
        // and not only on the sheet.
        waitFor(() -> title.getText().toString().contains(name));
        return product;
    }

    /** Checkout from the bag, the payment path chosen: the screen that path opens. */
    private <T extends Activity> T checkOut(EnhancedSbgHomeActivity home, int path, Class<T> next) throws Exception {
        View checkoutButton = home.findViewById(R.id.sbg_checkout_button);
        // The checkout button is disabled until the bag is ready.
        waitFor(checkoutButton::isEnabled);
        checkoutButton.performClick();
        waitFor(() -> dialog(home, SbgPaymentPathBottomSheetFragment.FRAGMENT_TAG) != null);
        Fragment paths = dialog(home, SbgPaymentPathBottomSheetFragment.FRAGMENT_TAG);
        // The path is chosen before Continue is pressed. Pressing Continue with no choice would
        // not start the next screen.
        paths.requireView().findViewById(path).performClick();
        paths.requireView().findViewById(R.id.sbg_payment_path_continue_button).performClick();
        Intent[] started = new Intent[1];
        // Each call removes one recorded Intent, so Intents for other screens are dropped until
        // one for the expected class turns up.
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(next.getName()));
        // The Intent is only recorded, so the next screen is built from it here and brought to
        // resumed.
        return Robolectric.buildActivity(next, started[0]).setup().get();
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (the screens wait on
     * delays as well as on the backend).
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The 20-second limit is wall-clock time. Each loop sleeps 10 ms of real time and moves
        // the looper's clock 100 ms, so delayed posts fire far sooner than they would in real
        // time. A condition that already holds returns without running the looper at all.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for the screen to update");
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static Fragment dialog(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns a fragment only once its view exists, so a successful wait on it guarantees that
        // the caller's requireView will not throw.
        return fragment != null && fragment.getView() != null ? fragment : null;
    }

    /** The texts of the alert the screen shows; empty while it shows none. */
    private static String alertText(FragmentActivity activity) {
        Fragment alert = activity.getSupportFragmentManager().findFragmentByTag("AlertDialogWithListener");
        // Returns an empty string when the tag is missing, is not a DialogFragment, or has no
        // dialog yet. This lets waitFor poll it safely.
        if (!(alert instanceof DialogFragment) || ((DialogFragment) alert).getDialog() == null) return "";
        StringBuilder text = new StringBuilder();
        collectTexts(((DialogFragment) alert).getDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectTexts(View view, StringBuilder text) {
        // Walks the views depth first and appends one line for every TextView, including buttons,
        // which are TextViews. Only ViewGroups are searched further down.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
