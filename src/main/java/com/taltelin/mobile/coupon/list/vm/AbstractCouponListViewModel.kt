package com.taltelin.mobile.coupon.list.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder
import com.taltelin.mobile.components.carousel.ProductCarouselInteractor
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.coupon.common.model.CouponState
import com.taltelin.mobile.coupon.common.util.CouponPreferences
import com.taltelin.mobile.coupon.common.util.CouponUpdateObserver
import com.taltelin.mobile.coupon.list.interactor.CouponNavigationInteractor
import com.taltelin.mobile.coupon.list.interactor.CouponQualifyingProductInteractor
import com.taltelin.mobile.coupon.list.model.CouponPage
import com.taltelin.mobile.couponsreformation.database.PendingCoupon
import com.taltelin.mobile.couponsreformation.database.PendingCouponMapper
import com.taltelin.mobile.couponsreformation.interactor.CouponUpcInteractor
import com.taltelin.mobile.couponsreformation.repository.CouponRepository
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.model.state.CouponList
import com.taltelin.mobile.digitalcoupons.model.state.StatefulCoupon
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A list of coupons on the page [P]: the coupons [getCoupons] gives, each with its state on the
 * shopper's card, and the clip button of each. A clip or unclip is pending until the coupon
 * service answers; a pending coupon shows the state it is going to. Signed out, the button asks
 * for sign-in instead.
 *
 * The dependencies ([CouponListDependencies]) are the subclass's constructor properties, or
 * delegated to an injected [CouponListServices], so none is read before [load].
 */
abstract class AbstractCouponListViewModel<P : CouponPage> : ViewModel(), CouponListDependencies {

    private val mutableCouponList = MutableLiveData<CouponList>(CouponList.Loading)

    /** The coupons shown: [CouponList.Loading] until the first answer. */
    val couponList: LiveData<CouponList> get() = mutableCouponList

    /** A message when a clip or unclip failed. */
    val errorMessage: LiveData<String> = SingleLiveEvent()

    /** Set when a signed-out shopper pressed a coupon's button. */
    val signInRequested: LiveData<Unit> = SingleLiveEvent()

    /** The coupons with a clip or unclip on its way, by id. */
    private val pendingCoupons = LinkedHashMap<String, PendingCoupon>()

    private var updates: Job? = null

    private var loading: Job? = null

    /**
     * The coupons for the list; those whose description does not hold [queryText] (when given)
     * are left out.
     */
    protected abstract fun getCoupons(
        queryText: String?,
        pendingCoupons: Map<String, PendingCoupon>
    ): Flow<CouponList>

    /** Loads the coupons (those matching [queryText] when given). */
    fun load(queryText: String? = null) {
        if (updates == null) {
            updates = viewModelScope.launch { couponUpdateObserver.updates.collect { showStates() } }
        }
        loading?.cancel()
        loading = viewModelScope.launch {
            getCoupons(queryText, pendingCoupons.toMap()).collect { mutableCouponList.value = it }
        }
    }

    /**
     * The coupon's button: clips it ([state] Unclipped) or takes it off the card. A coupon already
     * pending is left alone.
     */
    fun onCouponAction(coupon: Coupon, state: CouponState) {
        if (!userManagerComponent.isAuthenticated()) {
            (signInRequested as SingleLiveEvent).value = Unit
            return
        }
        if (coupon.id in pendingCoupons) return
        pendingCoupons[coupon.id] = PendingCouponMapper.fromCoupon(coupon)
        showStates()
        viewModelScope.launch {
            try {
                if (state == CouponState.Unclipped) {
                    couponRepository.addCoupon(coupon)
                } else {
                    couponRepository.removeCoupon(coupon)
                }
            } catch (e: ApplicationException) {
                (errorMessage as SingleLiveEvent).value =
                    e.userFacingMessage ?: applicationContext.getString(R.string.coupons_error)
            } finally {
                pendingCoupons.remove(coupon.id)
                showStates()
                couponUpdateObserver.couponUpdated(coupon.id)
            }
        }
    }

    /**
     * [coupons] as the list shows them: those whose description holds [queryText] (all without
     * one), each clipped or not as the card has it, or as it is going to be while pending.
     */
    protected fun mapState(
        coupons: List<Coupon>,
        pendingCoupons: Map<String, PendingCoupon>,
        queryText: String?
    ): CouponList = CouponList.Content(
        coupons
            .filter { queryText.isNullOrBlank() || it.description.contains(queryText, ignoreCase = true) }
            .map { StatefulCoupon(it, stateOf(it, pendingCoupons)) }
    )

    private fun stateOf(coupon: Coupon, pendingCoupons: Map<String, PendingCoupon>): CouponState =
        if (couponRepository.isAddedToCard(coupon) != coupon.id in pendingCoupons) {
            CouponState.Clipped
        } else {
            CouponState.Unclipped
        }

    /** Shows the coupons already listed with their current states (a redeemed one stays so). */
    private fun showStates() {
        val shown = mutableCouponList.value as? CouponList.Content ?: return
        mutableCouponList.value = CouponList.Content(shown.map {
            if (it.state == CouponState.Redeemed) it else it.copy(state = stateOf(it.coupon, pendingCoupons))
        })
    }
}

/** What a coupon list works with. */
interface CouponListDependencies {
    val couponRepository: CouponRepository
    val couponUpcInteractor: CouponUpcInteractor
    val userModalityManager: UserModalityManager
    val couponQualifyingProductInteractor: CouponQualifyingProductInteractor
    val couponNavigationInteractor: CouponNavigationInteractor
    val customerProfileRepository: CustomerProfileRepository
    val couponUpdateObserver: CouponUpdateObserver
    val toggles: Toggles
    val applicationContext: Context
    val taltelinBanner: TaltelinBanner
    val couponPreferences: CouponPreferences
    val userManagerComponent: TaltelinUserManagerComponent
    val telemeter: Telemeter
    val analyticHolder: AnalyticHolder
    val productCarouselInteractor: ProductCarouselInteractor
    val shoppingListInteractor: ShoppingListInteractor
}

/** The [CouponListDependencies] from the app's graph, for a subclass to delegate to. */
class CouponListServices @Inject constructor(
    override val couponRepository: CouponRepository,
    override val couponUpcInteractor: CouponUpcInteractor,
    override val userModalityManager: UserModalityManager,
    override val couponQualifyingProductInteractor: CouponQualifyingProductInteractor,
    override val couponNavigationInteractor: CouponNavigationInteractor,
    override val customerProfileRepository: CustomerProfileRepository,
    override val couponUpdateObserver: CouponUpdateObserver,
    override val toggles: Toggles,
    override val applicationContext: Context,
    override val taltelinBanner: TaltelinBanner,
    override val couponPreferences: CouponPreferences,
    override val userManagerComponent: TaltelinUserManagerComponent,
    override val telemeter: Telemeter,
    override val analyticHolder: AnalyticHolder,
    override val productCarouselInteractor: ProductCarouselInteractor,
    override val shoppingListInteractor: ShoppingListInteractor
) : CouponListDependencies
