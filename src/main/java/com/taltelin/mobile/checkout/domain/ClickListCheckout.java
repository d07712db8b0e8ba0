package com.taltelin.mobile.checkout.domain;

import androidx.annotation.Nullable;

import com.taltelin.mobile.checkout.createorder.CheckoutItem;
import com.taltelin.mobile.checkout.createorder.OrderAdjustment;
import com.taltelin.mobile.checkout.createorder.UnavailableEntity;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Modality;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The state of the checkout in progress, shared by its steps: the modality being checked out, the
 * choices made on the way (time, shipping methods, card, Instacart), the order items sent to the
 * draft order and what the server answered.
 */
@Singleton
public class ClickListCheckout {

    private Modality checkoutModality;
    @Nullable
    private List<String> checkoutUpcs;
    private final Map<String, String> shippingMethodsByVendorId = new HashMap<>();
    @Nullable
    private List<CheckoutItem> orderItemList;
    private boolean hasShippedByTaltelinItems;
    @Nullable
    private String newOrderId;
    @Nullable
    private String createOrderErrorTitle;
    @Nullable
    private String createOrderErrorBody;
    @Nullable
    private List<OrderAdjustment> adjustmentsList;
    @Nullable
    private List<UnavailableEntity> unavailableEntities;
    @Nullable
    private ReferenceItem referenceItem;
    @Nullable
    private String selectedCardId;
    @Nullable
    private String addCardUrl;
    @Nullable
    private String editCardUrl;
    private boolean instacartOrder;
    private boolean fallbackDelivery;
    private boolean sameDayOrder;
    private int loyalCustomerValue;

    @Inject
    public ClickListCheckout() {
    }

    /**
     * Starts a new checkout of the given modality: everything chosen or answered for an earlier
     * checkout is dropped.
     */
    public void startCheckout(Modality modality) {
        checkoutModality = modality;
        checkoutUpcs = null;
        shippingMethodsByVendorId.clear();
        orderItemList = null;
        hasShippedByTaltelinItems = false;
        newOrderId = null;
        createOrderErrorTitle = null;
        createOrderErrorBody = null;
        adjustmentsList = null;
        unavailableEntities = null;
        referenceItem = null;
        selectedCardId = null;
        instacartOrder = false;
        fallbackDelivery = false;
        sameDayOrder = false;
        loyalCustomerValue = 0;
    }

    public Modality getCheckoutModality() {
        return checkoutModality;
    }

    public void setCheckoutModality(Modality checkoutModality) {
        this.checkoutModality = checkoutModality;
    }

    /** The modality being checked out; null before a checkout starts. */
    public ModalityType getModalityType() {
        return checkoutModality == null ? null : checkoutModality.getModalityType();
    }

    /** For a ship checkout, the UPCs of the cart items the quotes were made for. */
    @Nullable
    public List<String> getCheckoutUpcs() {
        return checkoutUpcs;
    }

    /** The shipping method chosen for a marketplace seller, or null when none is. */
    @Nullable
    public String getShippingMethodByVendorId(String vendorId) {
        return shippingMethodsByVendorId.get(vendorId);
    }

    @Nullable
    public List<CheckoutItem> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(@Nullable List<CheckoutItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public boolean getHasShippedByTaltelinItems() {
        return hasShippedByTaltelinItems;
    }

    public void setHasShippedByTaltelinItems(boolean hasShippedByTaltelinItems) {
        this.hasShippedByTaltelinItems = hasShippedByTaltelinItems;
    }

    /** The id of the draft order created for this checkout; "" before one is. */
    public String getNewOrderId() {
        return newOrderId == null ? "" : newOrderId;
    }

    public void setNewOrderId(@Nullable String newOrderId) {
        this.newOrderId = newOrderId;
    }

    @Nullable
    public String getCreateOrderErrorTitle() {
        return createOrderErrorTitle;
    }

    @Nullable
    public String getCreateOrderErrorBody() {
        return createOrderErrorBody;
    }

    public void setCreateOrderError(@Nullable String title, @Nullable String body) {
        createOrderErrorTitle = title;
        createOrderErrorBody = body;
    }

    @Nullable
    public List<OrderAdjustment> getAdjustmentsList() {
        return adjustmentsList;
    }

    public void setAdjustmentsList(@Nullable List<OrderAdjustment> adjustmentsList) {
        this.adjustmentsList = adjustmentsList;
    }

    @Nullable
    public List<UnavailableEntity> getUnavailableEntities() {
        return unavailableEntities;
    }

    public void setUnavailableEntities(@Nullable List<UnavailableEntity> unavailableEntities) {
        this.unavailableEntities = unavailableEntities;
    }

    /** Set before the replacement step opens; that step reads it as present. */
    public ReferenceItem getReferenceItem() {
        return referenceItem;
    }

    /** The cart item a replacement is looked for next. */
    public void setReferenceItem(@Nullable ReferenceItem referenceItem) {
        this.referenceItem = referenceItem;
    }

    @Nullable
    public String getSelectedCardId() {
        return selectedCardId;
    }

    /** The wallet card chosen to pay for this checkout; null falls back to the default card. */
    public void setSelectedCardId(@Nullable String selectedCardId) {
        this.selectedCardId = selectedCardId;
    }

    /** The wallet's pages to add a card and to edit one, as the card list answered them. */
    @Nullable
    public String getAddCardUrl() {
        return addCardUrl;
    }

    public void setAddCardUrl(@Nullable String addCardUrl) {
        this.addCardUrl = addCardUrl;
    }

    @Nullable
    public String getEditCardUrl() {
        return editCardUrl;
    }

    public void setEditCardUrl(@Nullable String editCardUrl) {
        this.editCardUrl = editCardUrl;
    }

    public boolean isInstacartOrder() {
        return instacartOrder;
    }

    public void setInstacartOrder(boolean instacartOrder) {
        this.instacartOrder = instacartOrder;
    }

    public void setFallbackDelivery(boolean fallbackDelivery) {
        this.fallbackDelivery = fallbackDelivery;
    }

    public void setSameDayOrder(boolean sameDayOrder) {
        this.sameDayOrder = sameDayOrder;
    }

    public int getLoyalCustomerValue() {
        return loyalCustomerValue;
    }

    public void setLoyalCustomerValue(int loyalCustomerValue) {
        this.loyalCustomerValue = loyalCustomerValue;
    }
}
