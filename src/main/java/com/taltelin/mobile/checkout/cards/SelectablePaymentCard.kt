package com.taltelin.mobile.checkout.cards

/** A wallet card with whether it is the one chosen; the pharmacy's card screens share the type. */
typealias SelectablePaymentCard = com.taltelin.mobile.pharmacy.checkout.cards.SelectablePaymentCard
