package com.taltelin.mobile.rewards.service.domain.responses

import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramSummary

/**
 * The rewards service's answer for the customer's rewards programs, with what the card saved this
 * year (in dollars).
 */
data class RewardsProgramSummariesResponse(
    val summaries: List<RewardsProgramSummary>,
    val yearToDateSavings: Double? = null
)
