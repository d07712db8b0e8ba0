package com.taltelin.mobile.savings.landing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.coupon.cashback.savings.util.CashBackBalanceStringBuilder
import com.taltelin.mobile.coupon.list.model.CouponPage
import com.taltelin.mobile.coupon.list.vm.AbstractCouponListViewModel
import com.taltelin.mobile.coupon.list.vm.CouponListDependencies
import com.taltelin.mobile.coupon.list.vm.CouponListServices
import com.taltelin.mobile.couponsreformation.database.PendingCoupon
import com.taltelin.mobile.digitalcoupons.model.state.CouponList
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo
import com.taltelin.mobile.savings.balance.model.SavingsBalance
import com.taltelin.mobile.savings.cashout.CashOutRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The savings center: its coupon row (every coupon offered, those on the shopper's card shown as
 * clipped) and its Cash Back card.
 */
class SavingsCenterViewModel @Inject constructor(
    private val couponRepo: CouponRepo,
    private val cashOutRepo: CashOutRepo,
    private val cashBackBalanceStringBuilder: CashBackBalanceStringBuilder,
    services: CouponListServices
) : AbstractCouponListViewModel<CouponPage.AllCouponList>(), CouponListDependencies by services {

    private val mutableCashBackBalance = MutableLiveData<CharSequence?>(null)

    /** The Cash Back card's balance text; null while the card is not shown (signed out, no balance). */
    val cashBackBalance: LiveData<CharSequence?> get() = mutableCashBackBalance

    override fun getCoupons(
        queryText: String?,
        pendingCoupons: Map<String, PendingCoupon>
    ): Flow<CouponList> = flow {
        // A failed refresh is ignored; the locally stored coupons are still shown
        runCatching { couponRepository.refreshCoupons() }
        emit(mapState(couponRepo.getAllCoupons(), pendingCoupons, queryText))
    }

    /** Fetches the signed-in shopper's Cash Back balance for the card. */
    fun loadCashBack() {
        if (!userManagerComponent.isAuthenticated()) {
            mutableCashBackBalance.value = null
            return
        }
        viewModelScope.launch {
            val balance = cashOutRepo.balance()
            mutableCashBackBalance.value = (balance as? SavingsBalance.Content)?.let {
                cashBackBalanceStringBuilder.buildBalanceString(it.currency, it.total)
            }
        }
    }
}
