/*
 * Exercises PaymentCards with Runnable::run as both executors, so every callback runs on the test
 * thread before the call returns. Each call reports Lce states into states: Loading first, then
 * Content or Error. The tests clear states between calls, so index 1 always holds the latest
 * call's outcome.
 */
package com.taltelin.mobile.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.Content;
import com.taltelin.mobile.Error;
import com.taltelin.mobile.Lce;
import com.taltelin.mobile.Loading;
import com.taltelin.mobile.checkout.payment.CardResponse;
import com.taltelin.mobile.checkout.payment.PaymentCardType;
import com.taltelin.mobile.checkout.payment.PaymentCards;
import com.taltelin.mobile.checkout.payment.WalletService;
import com.taltelin.mobile.checkout.service.exceptions.NotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The wallet's cards (the card picker's data) through the app's wallet service against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCardsTest extends CheckoutTestSupport {

    private PaymentCards paymentCards;
    /**
     * One list shared by every call within a test. It is cleared before each later call so that
     * the indexes restart at zero.
     */
    private final List<Lce<?>> states = new ArrayList<>();

    @Before
    public void createPaymentCards() {
        // Both executors run work inline, which is why the tests can read states right after each
        // call without waiting.
        paymentCards = new PaymentCards(Runnable::run, Runnable::run, retrofit().create(WalletService.class));
    }

    @Test
    public void theProfilesCardsLoadAndADeletedCardIsGone() {
        // The callback is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        paymentCards.getCardsForProfile("c-1001", null, state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        assertTrue(states.get(0) instanceof Loading);
        CardResponse cards = ((Content<CardResponse>) states.get(1)).getData();
        assertEquals(3, cards.getCards().size());
        assertEquals(PaymentCardType.VISA, cards.getCards().get(0).getExtendedDetails().getType());
        // Of the profile's three cards, the second (index 1) is expired, and the first is a Visa.
        assertTrue(cards.getCards().get(1).isExpired());

        states.clear();
        // Deleting card-2 reports Content at index 1. The fetch that follows shows the count drop
        // from 3 to 2, so the deletion took effect.
        paymentCards.deleteCard("c-1001", "card-2", state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        assertTrue(states.get(1) instanceof Content);

        states.clear();
        paymentCards.getCardsForProfile("c-1001", null, state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        assertEquals(2, ((Content<CardResponse>) states.get(1)).getData().getCards().size());
    }

    @Test
    public void anUnknownProfileIsNotFound() {
        paymentCards.getCardsForProfile("nobody", null, state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        // An unknown profile ends in Error, and its application exception is a NotFoundException
        // rather than some generic failure.
        assertTrue(((Error) states.get(1)).getApplicationException() instanceof NotFoundException);
    }
}
