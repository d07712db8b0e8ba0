package com.taltelin.mobile.modifyorder.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartSyncRequest
import com.taltelin.mobile.cart.domain.SyncItem
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.release_modification.ReleaseModification
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.utils.ModalityUtils
import com.taltelin.mobile.modifyorder.datamodel.PreferredSub
import com.taltelin.mobile.modifyorder.datamodel.state.ModifyStep
import com.taltelin.mobile.modifyorder.network.ReleasedModification
import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The state of changing a placed order, shared by the modify screen and its toolbar: the order's
 * items with the quantities the customer now wants, the step the customer is on, and whether
 * anything changed (quantities or preferred substitutes). Proceeding from the review sends the
 * changes; proceeding from the payment step submits them; cancelling drops them. From the review an
 * item's preferred substitute can be picked ([choosePreferredSub]).
 */
class ModifyOrderViewModel @Inject constructor(
    private val releaseModification: ReleaseModification
) : ViewModel() {

    lateinit var purchaseDetails: PurchaseDetails
        private set

    /** The store the order is fulfilled from. */
    var store: TaltelinStore? = null
        private set

    private val placedQuantities = mutableMapOf<String?, Int>()
    private val placedPreferredSubs = mutableMapOf<String?, String?>()
    private val preferredSubItemLD = MutableLiveData<CartItem?>()
    private val itemsLD = MutableLiveData<List<OrderItem>>()
    private val stateLD = MutableLiveData(ModifyStep.Review)
    private val isDirtyLD = MutableLiveData(false)
    private val runningTotalLD = MutableLiveData<Pair<Int, String>>()
    private val busyLD = MutableLiveData(false)

    /** The order's items, each with the quantity the customer wants now (0: to be removed). */
    val items: LiveData<List<OrderItem>> = itemsLD
    val state: LiveData<ModifyStep> = stateLD
    /** Whether the quantities differ from the order as placed. */
    val isDirty: LiveData<Boolean> = isDirtyLD
    /** The item count and the estimated subtotal, formatted, of the order as changed. */
    val runningTotal: LiveData<Pair<Int, String>> = runningTotalLD
    /** True while a call to the services is under way. */
    val busy: LiveData<Boolean> = busyLD
    /** A message to show: the service's reason a call failed, or null for the generic one. */
    val errorEvent = SingleLiveEvent<String?>()
    /** The sub-order whose changes are to be dropped; the screen then closes. */
    val cancelEvent = SingleLiveEvent<String>()
    /** The changes are in: the screen goes home. */
    val goHomeEvent = SingleLiveEvent<Unit>()

    /** The item whose preferred substitute is being picked; null while none is. */
    val preferredSubItem: LiveData<CartItem?> = preferredSubItemLD

    /** The way of shopping of the order, at its store: where substitutes are looked for. */
    val modality: Modality
        get() = ModalityUtils.buildModalityFromDivStore(
            purchaseDetails.divisionNumber + purchaseDetails.storeNumber,
            when {
                purchaseDetails.isDelivery -> ModalityType.DELIVERY
                purchaseDetails.isShip -> ModalityType.SHIP
                else -> ModalityType.PICKUP
            }
        )

    val fulfillmentType: FulfillmentType
        get() = modality.modalityType.cartFulfillmentType

    /** The order as changed, once the changes are submitted. */
    var modifiedOrder: ReleasedModification? = null
        private set

    /** Takes the order to change; a later call (the screen made again) keeps the changes made. */
    fun start(details: PurchaseDetails, store: TaltelinStore?) {
        if (this::purchaseDetails.isInitialized) {
            return
        }
        purchaseDetails = details
        this.store = store
        details.items.forEach {
            placedQuantities[it.lineItemReference] = it.quantity
            placedPreferredSubs[it.lineItemReference] = it.preferredSub
        }
        itemsLD.value = details.items.map { OrderItem(it, it.quantity) }
        update()
    }

    /** Changes the quantity of the item at [position] by [delta], never below 0. */
    fun changeQuantity(position: Int, delta: Int) {
        val items = itemsLD.value ?: return
        val item = items.getOrNull(position) ?: return
        if (stateLD.value != ModifyStep.Review || busyLD.value == true) {
            return
        }
        val quantity = (item.quantity + delta).coerceAtLeast(0)
        itemsLD.value = items.mapIndexed { index, orderItem ->
            if (index == position) OrderItem(orderItem, quantity) else orderItem
        }
        update()
    }

    /** Opens the picker of a preferred substitute for the item at [position] (from the review). */
    fun choosePreferredSub(position: Int) {
        val item = itemsLD.value?.getOrNull(position) ?: return
        if (stateLD.value != ModifyStep.Review || busyLD.value == true) {
            return
        }
        preferredSubItemLD.value = CartItem(item).apply {
            upc = item.id
            preferredSub = item.preferredSub
            isAllowSubstitutes = item.isAllowSubstitutes
        }
    }

    /** The order's item [item] stands for takes its preferred substitute and substitutes choice. */
    fun updateItem(item: CartItem) {
        val items = itemsLD.value ?: return
        itemsLD.value = items.map { orderItem ->
            if (orderItem.id != item.upc) orderItem else OrderItem(orderItem, orderItem.quantity).apply {
                setPreferredSub(item.preferredSub)
                setAllowSubstitutes(item.isAllowSubstitutes)
            }
        }
        update()
    }

    /** The toolbar's proceed button: on to the next step. */
    fun proceed() {
        if (busyLD.value == true) {
            return
        }
        when (stateLD.value) {
            ModifyStep.Review, ModifyStep.AddItems -> sendChanges()
            ModifyStep.ItemFallout -> stateLD.value = ModifyStep.Payment
            ModifyStep.Payment -> submitChanges()
            ModifyStep.Complete -> goHomeEvent.value = Unit
            null -> {}
        }
    }

    /** Drops the changes begun on the order; [fromToolbar] when the toolbar's button asked. */
    fun cancelOrder(fromToolbar: Boolean) {
        if (stateLD.value == ModifyStep.Complete || busyLD.value == true) {
            return
        }
        cancelEvent.value = purchaseDetails.orderNo
    }

    /**
     * Back from the substitute picker to the items, or from the payment step to the items, where
     * the changes can be changed again.
     */
    fun previousStep(): Boolean {
        if (preferredSubItemLD.value != null) {
            preferredSubItemLD.value = null
            return true
        }
        if (stateLD.value == ModifyStep.Payment && busyLD.value != true) {
            stateLD.value = ModifyStep.Review
            return true
        }
        return false
    }

    private fun sendChanges() {
        val items = itemsLD.value.orEmpty()
        val remove = mutableListOf<SyncItem>()
        val update = mutableListOf<SyncItem>()
        for (item in items) {
            if (!isChanged(item)) continue
            val change = SyncItem(item.id, item.isAllowSubstitutes, item.quantity, instructionsOf(item),
                item.lineItemReference, System.currentTimeMillis().toString(), null, null)
            if (item.quantity == 0) remove.add(change) else update.add(change)
        }
        busyLD.value = true
        viewModelScope.launch {
            val result = releaseModification.syncChanges(purchaseDetails.orderNo, CartSyncRequest(remove, update, emptyList()))
            busyLD.value = false
            when (result) {
                is ReleaseModification.Result.Success -> stateLD.value = ModifyStep.Payment
                is ReleaseModification.Result.Failure -> errorEvent.value = result.message
            }
        }
    }

    private fun submitChanges() {
        busyLD.value = true
        viewModelScope.launch {
            val result = releaseModification.release(purchaseDetails.orderNo)
            busyLD.value = false
            when (result) {
                is ReleaseModification.Result.Success -> {
                    modifiedOrder = result.value
                    stateLD.value = ModifyStep.Complete
                }
                is ReleaseModification.Result.Failure -> errorEvent.value = result.message
            }
        }
    }

    private fun update() {
        val items = itemsLD.value.orEmpty()
        isDirtyLD.value = items.any { isChanged(it) } &&
            items.any { it.quantity > 0 }
        val subtotal = items.fold(BigDecimal.ZERO) { sum, item ->
            sum + BigDecimal.valueOf(item.unitPrice ?: 0.0).multiply(BigDecimal(item.quantity))
        }
        runningTotalLD.value = Pair(items.sumOf { it.quantity }, formatPrice(subtotal))
    }

    private fun isChanged(item: OrderItem): Boolean =
        placedQuantities[item.lineItemReference] != item.quantity ||
            placedPreferredSubs[item.lineItemReference] != item.preferredSub

    /** The item's special instructions, with its preferred substitute after [PreferredSub.delimiter]. */
    private fun instructionsOf(item: OrderItem): String? =
        item.preferredSub?.let { item.specialInstructions.orEmpty() + PreferredSub.delimiter + it } ?: item.specialInstructions

    companion object {
        /** A price in dollars, as "$12.34". */
        fun formatPrice(price: BigDecimal): String = NumberFormat.getCurrencyInstance(Locale.US).format(price)
    }
}
