/*
 * Names the two account kinds offered for cashing out.
 */
package com.taltelin.mobile.coupon.cashback.savings.model

enum class CashOutAccountType {
    SHOPPER_CARD,
    PAYPAL
}
