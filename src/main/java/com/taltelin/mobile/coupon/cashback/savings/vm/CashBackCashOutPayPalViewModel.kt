/*
 * Holds a PayPal ID and its confirmation entry, and publishes whether they match through
 * emailsMatch. Assigning either one re-runs validateEmails, so the result follows the latest pair
 * of values.
 */
package com.taltelin.mobile.coupon.cashback.savings.vm

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CashBackCashOutPayPalViewModel : ViewModel() {

	var paypalId: String? = null
		set(value) {
			field = value
			validateEmails()
		}
	var paypalConfirmId: String? = null
		set(value) {
			field = value
			validateEmails()
		}

	//For testing the emails match viewmodel
	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	val _emailsMatch = MutableLiveData<Boolean>()
	val emailsMatch: LiveData<Boolean> = _emailsMatch

	/**
	 * Used by cashback
	 * Checks if both the emails match
	 */
	fun validateEmails() {
		paypalId?.let { paypalId ->
			paypalConfirmId?.let { paypalConfirmId ->
				_emailsMatch.postValue(paypalId == paypalConfirmId)
			}
		}
	}
}
