/*
 * Shows an order summary list configured by launch arguments. buildFragment packs flags, fee, tip
 * and modality into a Bundle, and onCreate reads them back, preferring saved state after
 * recreation, before creating the adapter. onCreateView places the adapter on the RecyclerView,
 * and onViewCreated then attaches the presenter, whose displayCartItems, updateFee and updateTip
 * calls are forwarded to the adapter. onDestroyView detaches the presenter. A tap on the header
 * disclaimer opens a price disclaimer dialog with an FAQ button.
 */
package com.taltelin.mobile.modifyorder.ordersummary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.checkout.domain.FeeAdjustment;
import com.taltelin.mobile.checkout.domain.TipAmountItem;
import com.taltelin.mobile.components.PriceDisclaimerDialog;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Displays the order summary fragment.
 *
 */
public class OrderSummaryFragment extends AbstractFragment implements OrderSummaryContract.View, OrderSummaryAdapter.OrderSummaryHost {

    public static final String FRAGMENT_TAG = "orderSummaryFragment";
    /**
     * The arguments Bundle and the saved-state Bundle share these keys, so both branches in
     * onCreate read the same names.
     */
    private static final String EXTRA_ORDER_DETAILS = "EXTRA_ORDER_DETAILS";
    private static final String EXTRA_DELIVERY_SELECTED = "EXTRA_DELIVERY_SELECTED";
    private static final String EXTRA_CHECKOUT_FEE = "EXTRA_CHECKOUT_FEE";
    private static final String EXTRA_CART_REVIEW = "EXTRA_CART_REVIEW";
    private static final String EXTRA_IS_MODIFY_ORDER = "EXTRA_IS_MODIFY_ORDER";
    private static final String EXTRA_TIP_AMOUNT = "EXTRA_TIP_AMOUNT";

    /**
     * Both flags stay false when neither saved state nor arguments exist.
     */
    private boolean                  mDelivery     = false;
    private boolean                  mOrderDetails = false;
    private boolean                  mCartReview;
    private OrderSummaryAdapter mAdapter;
    private Modality modality;
    /**
     * Passed to the presenter unchanged on attach, and null when no fee was supplied.
     */
    private FeeAdjustment            mFee;
    private TipAmountItem mTip;


    /**
     * Must be set by member injection before onViewCreated, which dereferences it, as
     * onDestroyView does too.
     */
    @Inject
    OrderSummaryPresenter presenter;
    RecyclerView mRecyclerView;

    /**
     * Returns an instance of this fragment with the flag preferences for whether to show
     * order details or delivery option.
     *
     * @param orderDetails
     *         Whether the cart should show order details
     * @param deliverySelected
     *         Whether delivery is the selected option
     * @param cartReview
     *         Whether the summary is shown for cart review
     * @param isModifyOrder
     *         Whether the modify order flow is taking place
     * @return An instance of this fragment
     */
    public static OrderSummaryFragment buildFragment(boolean orderDetails,
                                                     boolean deliverySelected,
                                                     FeeAdjustment feeAdjustment,
                                                     boolean cartReview,
                                                     boolean isModifyOrder,
                                                     Modality modality,
                                                     TipAmountItem tipAmountItem) {
        // The modality must be non-null, because persistIntoBundle is called on it without a
        // check.
        final OrderSummaryFragment fragment = new OrderSummaryFragment();
        final Bundle args = new Bundle();
        args.putBoolean(EXTRA_ORDER_DETAILS, orderDetails);
        args.putBoolean(EXTRA_DELIVERY_SELECTED, deliverySelected);
        args.putParcelable(EXTRA_CHECKOUT_FEE, feeAdjustment);
        args.putBoolean(EXTRA_CART_REVIEW,cartReview);
        args.putBoolean(EXTRA_IS_MODIFY_ORDER, isModifyOrder);
        args.putParcelable(EXTRA_TIP_AMOUNT, tipAmountItem);
        // The modality writes its own entries into the same Bundle, and Modality.readFromBundle
        // reads them back in onCreate.
        modality.persistIntoBundle(args);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the original arguments, so values captured in onSaveInstanceState
        // survive recreation.
        if (savedInstanceState != null) {
            mOrderDetails = savedInstanceState.getBoolean(EXTRA_ORDER_DETAILS);
            mDelivery = savedInstanceState.getBoolean(EXTRA_DELIVERY_SELECTED);
            mFee = savedInstanceState.getParcelable(EXTRA_CHECKOUT_FEE);
            // Defaults to false when the key is absent.
            mCartReview = savedInstanceState.getBoolean(EXTRA_CART_REVIEW, false);
            mTip = savedInstanceState.getParcelable(EXTRA_TIP_AMOUNT);
            modality = Modality.readFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            mOrderDetails = getArguments().getBoolean(EXTRA_ORDER_DETAILS);
            mDelivery = getArguments().getBoolean(EXTRA_DELIVERY_SELECTED);
            mFee = getArguments().getParcelable(EXTRA_CHECKOUT_FEE);
            mCartReview = getArguments().getBoolean(EXTRA_CART_REVIEW, false);
            mTip = getArguments().getParcelable(EXTRA_TIP_AMOUNT);
            modality = Modality.readFromBundle(getArguments());
        }

        // Created once per fragment instance with the flags fixed at that time, so a recreated
        // view reuses this adapter and its data.
        mAdapter = new OrderSummaryAdapter(getTaltelinContext(), mOrderDetails, mDelivery, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cart_order_summary_fragment, container, false);
        mRecyclerView = rootView.findViewById(R.id.cart_summary_items);
        // Needs mRecyclerView assigned on the line above and mAdapter from onCreate.
        setupRecyclerView();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);


        // Attaching after the view exists means the presenter's first callbacks reach an adapter
        // already set on the RecyclerView.
        presenter.onAttach(this, modality, mFee, mTip);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the attach in onViewCreated, so the presenter is bound for one view lifetime
        // at a time.
        presenter.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys onCreate reads, so a recreated fragment shows the same summary.
        outState.putBoolean(EXTRA_ORDER_DETAILS, mOrderDetails);
        outState.putBoolean(EXTRA_DELIVERY_SELECTED, mDelivery);
        outState.putBoolean(EXTRA_CART_REVIEW, mCartReview);
        outState.putParcelable(EXTRA_CHECKOUT_FEE, mFee);
        outState.putParcelable(EXTRA_TIP_AMOUNT, mTip);
        // The modality can be null when the fragment started without arguments, and in that case
        // nothing is written for it.
        if (modality != null) {
            modality.persistIntoBundle(outState);
        }
    }

    /**
     * Each view callback forwards straight to the adapter, which refreshes the list.
     */
    @Override
    public void displayCartItems(@NonNull List<CartItem> cartItems) {
        mAdapter.updateCartItems(cartItems);
    }

    @Override
    public void updateFee(double fee) {
        mAdapter.updateFee(fee);
    }

    @Override
    public void updateTip(TipAmountItem tipAmountItem) {
        mAdapter.updateTip(tipAmountItem);
    }

    /**
     * Initializes the recycler view logic.
     */
    private void setupRecyclerView() {
        // the products card list
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
            getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows the price disclaimer dialog when the disclaimer link is tapped.
     */
    @Override
    public void orderSummaryTapped() {
        // A new dialog is built for each tap.
        PriceDisclaimerDialog priceDisclaimerDialog = new PriceDisclaimerDialog();
        priceDisclaimerDialog.setMListener(new PriceDisclaimerDialog.PriceDisclaimerDialogListener() {
            @Override
            public void onViewFaqsClick(@NotNull DialogFragment dialog) {
                // getContext can return null once the fragment is detached, and in that case the
                // dialog is just dismissed.
                Context currentContext = getContext();

                if (currentContext != null) {
                    String faqTopic = currentContext.getString(R.string.faq_topic_clicklist_pickup);
                    // Starts the FAQ detail screen for the pickup topic and leaves the dialog
                    // open.
                    Intent intent = FaqDetailFragmentActivity.Companion.buildFaqDetailIntent(currentContext, faqTopic, true, null);
                    currentContext.startActivity(intent);
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onOkGotItClick(@NotNull DialogFragment dialog) {
                dialog.dismiss();
            }
        });
        // Shown through the parent fragment manager under a fixed tag.
        priceDisclaimerDialog.show(getParentFragmentManager(), "PriceDisclaimerTagID");

    }
}
