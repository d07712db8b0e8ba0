package com.taltelin.mobile.util.fraudcheck

import com.taltelin.mobile.util.log.Log
import javax.inject.Inject

/**
 * Sends the device's fraud-check logs for a transaction (an order or a paid session), so the
 * transaction can be checked against the device. The InAuth SDK that collects those logs is not
 * part of this build, so only the request is logged here.
 */
class InAuthFraudService @Inject constructor() {

    /**
     * Sends the logs for the transaction with the id.
     */
    fun sendLogs(transactionId: String?) {
        Log.d(LOG_TAG, "Fraud-check logs requested for transaction $transactionId")
    }

    private companion object {
        const val LOG_TAG = "InAuthFraudService"
    }
}
