package com.taltelin.mobile.rewards.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.rewards.service.RewardsApi
import com.taltelin.mobile.rewards.service.domain.data.RewardsMonth
import java.io.IOException
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The customer's rewards in brief, as the in-store quick options show them: the fuel points of
 * this month and of the month before, and the savings of the year so far.
 */
class LoyaltyRewardsViewModel @Inject constructor(
    private val rewardsApi: RewardsApi,
    private val banner: TaltelinBanner
) : ViewModel() {

    /** A month's fuel points: the month's name and its points that can still be used. */
    data class FuelPointsSummary(val monthText: String, val points: String)

    /**
     * @property primaryFuelPointsSummary This month's fuel points
     * @property secondaryFuelPointsSummary The month before's (none earned when the program has
     * no such month)
     * @property yearToDateBalance The year's savings, in dollars
     */
    data class State(
        val primaryFuelPointsSummary: FuelPointsSummary,
        val secondaryFuelPointsSummary: FuelPointsSummary,
        val yearToDateBalance: String
    )

    private val state = MutableLiveData<State>()

    fun stateUpdates(): LiveData<State> = state

    /**
     * Loads the rewards programs; the first is the fuel points program. Nothing is shown when
     * they cannot be had (signed out, no card, no answer).
     */
    fun loadRewardsSummaries() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                try {
                    rewardsApi.getRewardsProgramSummaries(banner.bannerKey).execute()
                } catch (e: IOException) {
                    null
                }
            }
            val answer = response?.takeIf { it.isSuccessful }?.body() ?: return@launch
            val fuel = answer.summaries.firstOrNull() ?: return@launch
            state.value = State(
                primaryFuelPointsSummary = fuel.primaryMonth.toSummary(),
                secondaryFuelPointsSummary = fuel.secondaryMonth?.toSummary() ?: FuelPointsSummary("", "0"),
                yearToDateBalance = NumberFormat.getCurrencyInstance(Locale.US).format(answer.yearToDateSavings ?: 0.0)
            )
        }
    }

    private fun RewardsMonth.toSummary() = FuelPointsSummary(monthName, pointsAvailable.toString())
}
