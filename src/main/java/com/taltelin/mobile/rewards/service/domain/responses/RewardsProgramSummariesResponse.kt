package com.taltelin.mobile.rewards.service.domain.responses

import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramSummary

/**
 * The rewards service's answer for the customer's rewards programs.
 */
data class RewardsProgramSummariesResponse(
    val summaries: List<RewardsProgramSummary>
)
