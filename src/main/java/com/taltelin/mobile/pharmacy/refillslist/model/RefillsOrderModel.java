package com.taltelin.mobile.pharmacy.refillslist.model;

import com.taltelin.mobile.checkout.payment.data.PaymentCard;

/**
 * The refill order being put together from the refills list; the pharmacy menu starts each visit
 * to the list with a new one. It keeps the payment card chosen for it and the pages where a card
 * is added or edited (as the card list gives them).
 */
public class RefillsOrderModel {

    private String selectedCardId;
    private PaymentCard selectedCard;
    private String addCardUrl;
    private String editCardUrl;

    public String getSelectedCardId() {
        return selectedCardId;
    }

    public void setSelectedCardId(String selectedCardId) {
        this.selectedCardId = selectedCardId;
    }

    /** The card chosen; null until one is chosen. */
    public PaymentCard getSelectedCard() {
        return selectedCard;
    }

    public void setSelectedCard(PaymentCard selectedCard) {
        this.selectedCard = selectedCard;
    }

    public String getAddCardUrl() {
        return addCardUrl;
    }

    public void setAddCardUrl(String addCardUrl) {
        this.addCardUrl = addCardUrl;
    }

    public String getEditCardUrl() {
        return editCardUrl;
    }

    public void setEditCardUrl(String editCardUrl) {
        this.editCardUrl = editCardUrl;
    }
}
