package com.taltelin.mobile.rewards.service.domain.responses

import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction

/**
 * The rewards service's answer for the transactions of one rewards program, newest first.
 */
data class RewardsProgramTransactionsResponse(
    val transactionDetails: List<RewardsProgramTransaction>
)
