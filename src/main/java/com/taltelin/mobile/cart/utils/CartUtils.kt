package com.taltelin.mobile.cart.utils

import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.text.HtmlCompat
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * Cart figures and texts: estimated totals and counts, the basket id kept from the last sync, and
 * the cart as shared by email.
 */
object CartUtils {

    private const val FULFILLABLE_BASKET_ID = "FULFILLABLE_BASKET_ID"
    private const val MODIFIABLE_BASKET_ID = "MODIFIABLE_BASKET_ID"

    /** The number of units in the cart: the sum of the items' quantities. */
    @JvmStatic
    fun getCartQuantity(cartItems: List<CartItem>?): Int =
        cartItems.orEmpty().sumOf { it.getCartQuantity() }

    /**
     * The estimated total: each item's promotion price when it has one, else its regular price,
     * times its quantity; rounded to cents.
     */
    @JvmStatic
    fun getCartEstimatedPriceInBigDecimal(cartItems: List<CartItem>?): BigDecimal =
        cartItems.orEmpty()
            .fold(BigDecimal.ZERO) { total, item ->
                total + (item.promoPriceOrRegularPrice ?: BigDecimal.ZERO) * BigDecimal(item.getCartQuantity())
            }
            .setScale(2, RoundingMode.HALF_UP)

    /** The estimated total as currency, e.g. "$12.34". */
    @JvmStatic
    fun getCartEstimatedPrice(cartItems: List<CartItem>?): String =
        NumberFormat.getCurrencyInstance(Locale.US).format(getCartEstimatedPriceInBigDecimal(cartItems))

    /** The id the server gave the basket in the last sync, or null before any sync. */
    @JvmStatic
    fun getBasketId(basketType: BasketType, preferencesManager: TaltelinPreferencesManager): String? =
        preferencesManager.getString(
            when (basketType) {
                BasketType.FULFILLABLE -> FULFILLABLE_BASKET_ID
                BasketType.MODIFIABLE -> MODIFIABLE_BASKET_ID
            }
        )

    /**
     * The price legal text with its last [clickableText] occurrence (e.g. "Learn more") in
     * [linkColor] and bold, so it reads as a link.
     */
    @JvmStatic
    fun formatSubtotalLegal(legalText: String, linkColor: Int, clickableText: String): CharSequence {
        val spannable = SpannableString(legalText)
        val start = legalText.lastIndexOf(clickableText)
        if (start >= 0) {
            val end = start + clickableText.length
            spannable.setSpan(ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /** The subject of a shared cart, e.g. "My Taltelin Cart". */
    @JvmStatic
    fun getSubjectLine(taltelinContext: TaltelinContext): String =
        taltelinContext.applicationContext.getString(
            R.string.cart_share_subject,
            taltelinContext.banner.displayText
        )

    /** The cart as a list for an email: one line per item with its quantity, then the total. */
    @JvmStatic
    fun buildHtmlForEmailShare(cartItems: List<CartItem>, taltelinContext: TaltelinContext): Spanned {
        val context = taltelinContext.applicationContext
        val html = StringBuilder()
        html.append("<p>").append(Html.escapeHtml(getSubjectLine(taltelinContext))).append("</p><ul>")
        cartItems.forEach { item ->
            html.append("<li>")
                .append(item.getCartQuantity())
                .append(" x ")
                .append(Html.escapeHtml(item.displayTitle.orEmpty()))
                .append("</li>")
        }
        html.append("</ul><p>")
            .append(Html.escapeHtml(context.getString(R.string.cart_share_total, getCartEstimatedPrice(cartItems))))
            .append("</p>")
        return HtmlCompat.fromHtml(html.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
