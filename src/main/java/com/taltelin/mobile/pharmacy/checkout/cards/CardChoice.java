package com.taltelin.mobile.pharmacy.checkout.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltelin.mobile.Content;
import com.taltelin.mobile.checkout.payment.data.PaymentCard;
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor;
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Choosing the card an order is paid with on the card screens, for the screens that order
 * (refills from the list, a prescription added by mail): the screens' intent, and their result
 * kept as the order's card.
 */
public final class CardChoice {

    private CardChoice() { }

    /** The card screens, to select a card. */
    public static Intent intent(Context context) {
        return CardOperationsActivity.Args.Companion.toSelectCard().intent(context);
    }

    /**
     * Keeps the card screens' result as the order's card: the card chosen, none when all were
     * deleted, or a card just added (looked up among the user's cards). [shown] runs once the
     * order's card is known.
     */
    @SuppressWarnings("unchecked")
    public static void onResult(int resultCode, Intent data, RefillsOrderModel model,
            PaymentCardsInteractor paymentCards, Runnable shown) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (data.getBooleanExtra("ALL_CARDS_DELETED", false)) {
            model.setSelectedCard(null);
            model.setSelectedCardId(null);
        } else if (data.hasExtra("CARD")) {
            PaymentCard card = data.getParcelableExtra("CARD");
            model.setSelectedCard(card);
            model.setSelectedCardId(card.getId());
        } else if (data.getStringExtra("CARD_ID") != null) {
            String cardId = data.getStringExtra("CARD_ID");
            paymentCards.getCardsForProfile(cardId, result -> {
                if (result instanceof Content) {
                    List<PaymentCard> cards = ((Content<PaymentCardsInteractor.PaymentCardsResponse>) result).getData().getCards();
                    for (PaymentCard card : cards == null ? new ArrayList<PaymentCard>() : cards) {
                        if (card.getId().equals(cardId)) {
                            model.setSelectedCard(card);
                            model.setSelectedCardId(cardId);
                        }
                    }
                    shown.run();
                }
                return Unit.INSTANCE;
            });
            return;
        }
        shown.run();
    }
}
