package com.taltelin.mobile.pharmacy.checkout.payment

import android.os.Handler
import android.os.Looper
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.checkout.payment.PaymentCardType
import com.taltelin.mobile.checkout.payment.PaymentCards
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi
import com.taltelin.mobile.util.app.ApplicationException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * The signed-in pharmacy user's payment cards: lists them with the pages that add and edit one,
 * and deletes one. Each call answers through its callback on the main thread: [Loading] first
 * when listing, then [Content] or [Error].
 */
class PaymentCardsInteractor @Inject constructor(private val pharmacyApi: PharmacyApi) {

    /** The service answers on its own threads; the callbacks run on the main thread. */
    private val mainThread = Handler(Looper.getMainLooper())

    /**
     * The cards, with the addresses of the pages where a card is added ([addUrl]) or edited
     * ([editUrl]); [cards] is null when the service gave no list.
     */
    data class PaymentCardsResponse(
        @SerializedName("cards")
        val cards: List<PaymentCard>?,
        @SerializedName("addUrl")
        val addUrl: String?,
        @SerializedName("editUrl")
        val editUrl: String?
    )

    /**
     * Lists the user's cards. [cardId] is the card the caller has chosen, if any; the list is
     * the same whatever it is.
     */
    fun getCardsForProfile(@Suppress("UNUSED_PARAMETER") cardId: String?, callback: (Lce<PaymentCardsResponse>) -> Unit) {
        callback(Loading)
        pharmacyApi.getPaymentCards().enqueue(answer(callback))
    }

    /** Deletes the card [cardId]. */
    fun deleteCard(cardId: String, callback: (Lce<MobilePharmacyResponse>) -> Unit) {
        pharmacyApi.deletePaymentCard(cardId).enqueue(answer(callback))
    }

    private fun <T> answer(callback: (Lce<T>) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            mainThread.post {
                if (response.isSuccessful && body != null) {
                    callback(Content(body))
                } else {
                    callback(Error(ApplicationException("Payment cards failed: HTTP ${response.code()}")))
                }
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            mainThread.post { callback(Error(ApplicationException(t.message ?: "Payment cards failed"))) }
        }
    }

    companion object {
        /** The logo of a card of type [type]; a generic card when the type is not known. */
        @DrawableRes
        fun imageResourceFor(type: PaymentCardType?): Int = PaymentCards.imageResourceFor(type)
    }
}
