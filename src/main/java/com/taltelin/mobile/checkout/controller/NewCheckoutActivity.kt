package com.taltelin.mobile.checkout.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.checkout.domain.ReferenceItem
import com.taltelin.mobile.checkout.interactors.PlaceOrderManager
import com.taltelin.mobile.checkout.interactors.PlaceOrderManager.PlaceOrderState
import com.taltelin.mobile.checkout.interactors.ShippingServiceManager
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewFragment
import com.taltelin.mobile.checkout.ui.itemresolution.NewItemResolutionFragment
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData.AddressState
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationFragment
import com.taltelin.mobile.checkout.ui.schedule.shippingquotes.ShippingQuoteItemsBottomSheetFragment
import com.taltelin.mobile.checkout.ui.schedule.shippingquotes.ShippingQuoteItemsViewModel
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsFragment
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.modality.domain.UserModalityComponent
import com.taltelin.mobile.newcart.ui.CartActivity
import com.taltelin.mobile.wallet.ui.CardManagementActivity
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The checkout of the active modality's cart. It shows the current step of [CheckoutController]
 * (the cart review, whose checkout button creates the draft order) under a shared title and a
 * bottom bar with the total and the checkout button. When the draft order is made, the order is
 * scheduled (the store or address with the fee, and the time for pickup or delivery; for ship the
 * items no shipping quote covers at the address, listed by the ship-quote items sheet), then the
 * created order is shown with its time and the card it will be paid with (Change Card opens the
 * wallet's card picker to choose another), and the button places it; for items the
 * store can't fulfill a replacement can be found; changed prices send the customer back to the cart.
 */
class NewCheckoutActivity : AbstractFragmentActivity() {

    @Inject
    lateinit var checkoutController: CheckoutController

    @Inject
    lateinit var clickListCheckout: ClickListCheckout

    @Inject
    lateinit var placeOrderManager: PlaceOrderManager

    @Inject
    lateinit var cartHelper: CartHelper

    @Inject
    lateinit var schedulingLiveData: SchedulingLiveData

    @Inject
    lateinit var shippingServiceManager: ShippingServiceManager

    /** Whether the place-order step is past its scheduling part. */
    private var scheduled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_checkout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.title = getString(R.string.checkout_cart_review_header)

        findViewById<Button>(R.id.checkout_bottom_bar_button).setOnClickListener {
            checkoutController.onCheckoutButtonClicked()
        }
        findViewById<Button>(R.id.checkout_change_card).setOnClickListener {
            startActivityForResult(
                CardManagementActivity.Args.toSelectCard(
                    allowBank = false,
                    shouldFinishActivityIfNoCards = false,
                    shouldShowBankCards = false,
                    defaultCardGtin = clickListCheckout.selectedCardId
                ).intent(this),
                REQUEST_SELECT_CARD
            )
        }
        setupObservers()

        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            val modality = taltelinContext.getComponent(UserModalityComponent::class.java).getActiveModality()
            if (modality == null) {
                startActivity(CartActivity.buildIntent(this))
                finish()
            } else {
                clickListCheckout.startCheckout(modality)
                showStep(CheckoutStep.CART_REVIEW)
            }
        }
    }

    private fun setupObservers() {
        checkoutController.step.observe(this) { step ->
            // The review is added once the checkout has its modality (see onCreate).
            if (step != CheckoutStep.CART_REVIEW || clickListCheckout.checkoutModality != null) {
                showStep(step)
            }
        }
        checkoutController.title.observe(this) { findViewById<Toolbar>(R.id.toolbar).title = it }
        checkoutController.totalAndQuantity.observe(this) {
            findViewById<TextView>(R.id.checkout_bottom_bar_total).text = it
        }
        checkoutController.bottomBarShown.observe(this) {
            findViewById<View>(R.id.checkout_bottom_bar).visibility = if (it) View.VISIBLE else View.GONE
        }
        checkoutController.buttonEnabled.observe(this) {
            findViewById<Button>(R.id.checkout_bottom_bar_button).isEnabled = it
        }
        checkoutController.exitCheckout.observe(this) { finish() }
        schedulingLiveData.readyToContinueLD.observe(this) { ready ->
            if (checkoutController.step.value == CheckoutStep.PLACE_ORDER && !scheduled) {
                checkoutController.enableCheckoutButton(ready)
            }
        }
        schedulingLiveData.addressStateLD.observe(this) { state ->
            if (clickListCheckout.modalityType == ModalityType.SHIP) showItemsNotQuoted(state)
        }
        checkoutController.checkoutButtonClickedLD.observe(this) { step ->
            when (step) {
                CheckoutStep.PLACE_ORDER -> if (scheduled) placeOrder() else {
                    scheduled = true
                    showPlaceOrder()
                }
                CheckoutStep.ITEM_FALLOUT -> findReplacement()
                else -> {}
            }
        }
    }

    private fun showStep(step: CheckoutStep) {
        val result = findViewById<TextView>(R.id.checkout_step_result)
        findViewById<View>(R.id.checkout_schedule).visibility = View.GONE
        findViewById<View>(R.id.checkout_change_card).visibility = View.GONE
        when (step) {
            CheckoutStep.CART_REVIEW -> {
                result.visibility = View.GONE
                findViewById<Button>(R.id.checkout_bottom_bar_button).setText(R.string.checkout_continue)
                if (FragmentHelper.getFragmentByTag(this, CartReviewFragment.TAG) == null) {
                    FragmentHelper.replaceFragmentInActivity(this, CartReviewFragment.build(), CartReviewFragment.TAG)
                }
            }
            CheckoutStep.PLACE_ORDER -> if (scheduled) showPlaceOrder() else showSchedule()
            CheckoutStep.ITEM_FALLOUT -> showItemFallout()
            CheckoutStep.PRICE_CHANGE -> showResult(getString(R.string.checkout_prices_changed))
        }
    }

    /**
     * The items the store can't fulfill; the button looks for a replacement of the first of them
     * that is in the cart.
     */
    private fun showItemFallout() {
        val upcs = clickListCheckout.unavailableEntities.orEmpty().mapNotNull { it.upc }
        val items = cartHelper.getCartItemsByUpc(upcs, clickListCheckout.checkoutModality,
            BasketType.FULFILLABLE, clickListCheckout.modalityType)
        showResult(getString(R.string.checkout_items_unavailable,
            upcs.joinToString(", ") { upc -> items.firstOrNull { it.upc == upc }?.title ?: upc }))
        items.firstOrNull()?.let { item ->
            clickListCheckout.setReferenceItem(ReferenceItem(item, 0))
            findViewById<Button>(R.id.checkout_bottom_bar_button).setText(R.string.checkout_find_replacement)
            checkoutController.showOrHideBottomBar(true)
            checkoutController.enableCheckoutButton(true)
        }
    }

    /** Replacements for the item that can't be had: suggested ones, or a search. */
    private fun findReplacement() {
        findViewById<View>(R.id.checkout_step_result).visibility = View.GONE
        checkoutController.showOrHideBottomBar(false)
        FragmentHelper.replaceFragmentInActivity(this, NewItemResolutionFragment.buildItemResFragment(), NewItemResolutionFragment.TAG)
    }

    /** The outcome of the draft order, shown over the step content without the bottom bar. */
    private fun showResult(text: String) {
        findViewById<View>(R.id.checkout_bottom_bar).visibility = View.GONE
        findViewById<TextView>(R.id.checkout_step_result).apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    /**
     * The scheduling part of placing the order: the pickup store or the address with the fee, and
     * (but for ship) the times to choose from; the button goes on once the choice is complete.
     */
    private fun showSchedule() {
        findViewById<View>(R.id.checkout_step_result).visibility = View.GONE
        findViewById<View>(R.id.checkout_change_card).visibility = View.GONE
        findViewById<View>(R.id.checkout_schedule).visibility = View.VISIBLE
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.checkout_schedule_header)
        findViewById<Button>(R.id.checkout_bottom_bar_button).setText(R.string.checkout_continue)
        if (supportFragmentManager.findFragmentByTag(FeesAndLocationFragment.TAG) == null) {
            val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.checkout_schedule_location_container, FeesAndLocationFragment.buildFragment(), FeesAndLocationFragment.TAG)
            if (clickListCheckout.modalityType != ModalityType.SHIP) {
                transaction.replace(R.id.checkout_schedule_time_slots_container, TimeSlotsFragment.build(), TimeSlotsFragment.TAG)
            }
            transaction.commit()
        }
        checkoutController.showOrHideBottomBar(true)
        checkoutController.enableCheckoutButton(schedulingLiveData.readyToContinueLD.value == true)
    }

    /**
     * For ship, once the address is found eligible (its map point is set first): the order's
     * items that no shipping quote covers there, as a line that opens the sheet listing them.
     */
    private fun showItemsNotQuoted(state: AddressState) {
        val notQuoted = findViewById<TextView>(R.id.checkout_ship_items_not_quoted)
        notQuoted.visibility = View.GONE
        val location = schedulingLiveData.locationLD.value
        if (state !is AddressState.AddressEligible || location == null) return
        lifecycleScope.launch {
            val items = cartHelper.getCartItemsByUpc(clickListCheckout.orderItemList.orEmpty().mapNotNull { it.upc },
                clickListCheckout.checkoutModality, BasketType.FULFILLABLE, ModalityType.SHIP)
            val upcs = shippingServiceManager.getVendorShippingOptions(location, state.addressContract, items)
                ?.excludedItems.orEmpty().map { it.upc }
            if (upcs.isEmpty()) return@launch
            notQuoted.text = resources.getQuantityString(R.plurals.checkout_ship_items_not_quoted, upcs.size, upcs.size)
            notQuoted.visibility = View.VISIBLE
            notQuoted.setOnClickListener {
                ShippingQuoteItemsBottomSheetFragment.newInstance(ShippingQuoteItemsViewModel.FalloutType.Global(upcs))
                    .show(supportFragmentManager, ShippingQuoteItemsBottomSheetFragment.FRAGMENT_TAG)
            }
        }
    }

    /** The chosen time and the fee, as a line of the place-order step; empty when no time is chosen. */
    private fun scheduleSummary(): String {
        val slot = schedulingLiveData.schedulingSlotLD.value ?: return ""
        val time = getString(R.string.checkout_scheduled_time, slot.fulfillmentType.displayString, slot.date,
            slot.startTime.orEmpty(), slot.endTime.orEmpty())
        return schedulingLiveData.feeLD.value?.let { time + "\n" + getString(R.string.checkout_scheduled_fee, it) } ?: time
    }

    /**
     * The created draft order, when it is for and the card that pays for it, with the button that
     * places the order; without a usable card the button stays off.
     */
    private fun showPlaceOrder() {
        findViewById<View>(R.id.checkout_schedule).visibility = View.GONE
        findViewById<Toolbar>(R.id.toolbar).title = checkoutController.title.value ?: getString(R.string.checkout_cart_review_header)
        val created = listOf(getString(R.string.checkout_order_created, clickListCheckout.newOrderId), scheduleSummary())
            .filter { it.isNotEmpty() }.joinToString("\n")
        showResult(created)
        findViewById<Button>(R.id.checkout_bottom_bar_button).setText(R.string.checkout_place_order)
        checkoutController.enableCheckoutButton(false)
        lifecycleScope.launch {
            val card = placeOrderManager.getPaymentCard()
            // The card that pays is the checkout's chosen one, marked in the card picker.
            card?.let { clickListCheckout.selectedCardId = it.id }
            val payment = card?.let {
                getString(R.string.checkout_pay_with_card, it.extendedDetails.brand.orEmpty(), it.maskedCardNumber.orEmpty())
            } ?: getString(R.string.checkout_no_payment_card)
            showResult(created + "\n" + payment)
            findViewById<View>(R.id.checkout_change_card).visibility = View.VISIBLE
            checkoutController.showOrHideBottomBar(true)
            checkoutController.enableCheckoutButton(card != null)
        }
    }

    private fun placeOrder() {
        checkoutController.enableCheckoutButton(false)
        lifecycleScope.launch {
            when (val state = placeOrderManager.placeOrder()) {
                is PlaceOrderState.Placed -> {
                    findViewById<View>(R.id.checkout_change_card).visibility = View.GONE
                    checkoutController.showOrHideBottomBar(false)
                    showResult(
                        getString(
                            R.string.checkout_order_placed,
                            state.result.subOrderId,
                            String.format(Locale.US, "%.2f", state.result.orderTotal)
                        )
                    )
                }
                is PlaceOrderState.Declined -> showPlaceOrderProblem(
                    state.message ?: getString(R.string.checkout_card_declined)
                )
                PlaceOrderState.NoCard -> showPlaceOrderProblem(getString(R.string.checkout_no_payment_card))
                is PlaceOrderState.Error -> showPlaceOrderProblem(
                    state.message ?: getString(R.string.checkout_alert_generic_message)
                )
                PlaceOrderState.NetworkError -> showPlaceOrderProblem(getString(R.string.checkout_alert_generic_message))
            }
        }
    }

    /** The order was not placed: the reason, with the button on again to retry. */
    private fun showPlaceOrderProblem(message: String) {
        findViewById<TextView>(R.id.checkout_step_result).text = message
        checkoutController.showOrHideBottomBar(true)
        checkoutController.enableCheckoutButton(true)
    }

    /** The card chosen in the wallet's card picker pays for the order from now on. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val card = data?.getParcelableExtra<PaymentCard>(CardManagementActivity.EXTRA_CARD)
        if (requestCode == REQUEST_SELECT_CARD && resultCode == Activity.RESULT_OK && card != null) {
            clickListCheckout.selectedCardId = card.id
            showPlaceOrder()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (checkoutController.step.value == CheckoutStep.PLACE_ORDER && scheduled) {
            // Back from paying goes back to the scheduling part, choices kept.
            scheduled = false
            showSchedule()
        } else if (checkoutController.step.value == CheckoutStep.CART_REVIEW) {
            super.onBackPressed()
        } else {
            checkoutController.moveToPreviousStep()
        }
    }

    companion object {
        private const val EXTRA_FROM_PAGE = "FROM_PAGE"
        private const val REQUEST_SELECT_CARD = 1042

        /** Opens the checkout of the active modality's cart, noting the screen it was opened from. */
        @JvmStatic
        fun buildCheckoutActivity(context: Context, fromPage: FromPage): Intent =
            Intent(context, NewCheckoutActivity::class.java).putExtra(EXTRA_FROM_PAGE, fromPage.name)
    }
}
