package com.taltelin.mobile.rewards.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.rewards.service.RewardsWebviewWebServiceAdapter
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramSummary
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction
import com.taltelin.mobile.rewards.util.RewardsPreferences
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.ValidIdButNoShopperCardException
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The rewards screen's view model: chooses the view to show (sign in, link a card, welcome, the
 * programs and the pages reached from them) and loads the customer's rewards programs and their
 * transactions from the rewards service.
 */
class LoyaltyRewardsViewModel @Inject constructor(
    private val rewardsAdapter: RewardsWebviewWebServiceAdapter,
    private val rewardsPreferences: RewardsPreferences,
    private val userManager: TaltelinUserManagerComponent,
    private val banner: TaltelinBanner
) : ViewModel() {

    private val loyaltyRewardsView = SingleLiveEvent<LoyaltyRewardsView>()

    /** The customer's rewards programs, once loaded. */
    val summaries = MutableLiveData<List<RewardsProgramSummary>>()

    /** True while the programs or a program's transactions load. */
    val loading = MutableLiveData(false)

    /** The message of the last failed load of the programs; null when they loaded. */
    val errorMessage = MutableLiveData<String?>()

    /** The message of a failed load of a program's transactions, shown once. */
    val transactionsError = SingleLiveEvent<String>()

    /** The program whose month or transactions the customer opened. */
    var selectedProgram: RewardsProgramSummary? = null
        private set

    /**
     * True when the last view chosen was the sign-in gate: the screen chooses again when it comes
     * back, as the customer may have signed in meanwhile.
     */
    var wasTryingToSignIn = false
        private set

    fun loyaltyRewardsView(): LiveData<LoyaltyRewardsView> = loyaltyRewardsView

    /**
     * Signed out: the sign-in gate. Signed in: the welcome page on the customer's first visit,
     * else the programs, which load now; a customer without a loyalty card is sent to link one.
     */
    fun navigateToDefaultView() {
        val emailAddress = userManager.getAuthenticatedUser()?.email
        wasTryingToSignIn = emailAddress == null
        when {
            emailAddress == null -> loyaltyRewardsView.value = LoyaltyRewardsView.LoginView
            !rewardsPreferences.hasSeenWelcome(emailAddress) -> loyaltyRewardsView.value = LoyaltyRewardsView.WelcomeView
            else -> {
                loyaltyRewardsView.value = LoyaltyRewardsView.MainView
                loadSummaries()
            }
        }
    }

    /** The customer has read the welcome page: it is not shown again. */
    fun onWelcomeContinue() {
        userManager.getAuthenticatedUser()?.email?.let { rewardsPreferences.setWelcomeSeen(it) }
        navigateToDefaultView()
    }

    fun showAbout() {
        loyaltyRewardsView.value = LoyaltyRewardsView.AboutView
    }

    fun showMonth(program: RewardsProgramSummary, isPrimaryMonth: Boolean) {
        selectedProgram = program
        loyaltyRewardsView.value = LoyaltyRewardsView.MonthView(isPrimaryMonth)
    }

    /** Loads the program's transactions, then shows them. */
    fun showTransactions(program: RewardsProgramSummary) {
        if (loading.value == true) {
            return
        }
        selectedProgram = program
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                rewardsAdapter.getRewardsProgramTransactions(banner.bannerKey, program.programNumber)
            }
            loading.value = false
            result.either(
                { error -> transactionsError.value = error?.message },
                { transactions ->
                    loyaltyRewardsView.value =
                        LoyaltyRewardsView.ViewTransactions(TransactionCollection(program.programName, transactions))
                }
            )
        }
    }

    fun showTransactionDetail(transaction: RewardsProgramTransaction) {
        loyaltyRewardsView.value = LoyaltyRewardsView.ViewTransactionDetail(transaction)
    }

    private fun loadSummaries() {
        loading.value = true
        viewModelScope.launch {
            val result = rewardsAdapter.getRewardsProgramSummariesSuspend(banner.bannerKey)
            loading.value = false
            result.either(
                { error ->
                    if (error is ValidIdButNoShopperCardException) {
                        loyaltyRewardsView.value = LoyaltyRewardsView.CreateLoyaltyView
                    } else {
                        errorMessage.value = error?.message
                    }
                },
                { programs ->
                    errorMessage.value = null
                    summaries.value = programs
                }
            )
        }
    }
}
