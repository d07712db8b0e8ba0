/*
 * Shows the savings center and connects it to SavingsCenterViewModel. The view model's live data
 * fill the Cash Back card and the coupon row, show errors as toasts and start sign-in. Taps go
 * back to the view model or open other screens through its navigation interactor. Both loads start
 * at the end of onCreate, after every observer is attached.
 */
package com.taltelin.mobile.savings.landing.view

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.coupon.common.model.CouponState
import com.taltelin.mobile.coupon.list.view.adapter.CouponCarouselAdapter
import com.taltelin.mobile.coupon.savings.view.SavingsCenterCouponView
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.savings.landing.viewmodel.SavingsCenterViewModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.activity_savings_center.*

/**
 * The savings center (the in-store Coupons option): the signed-in shopper's Cash Back card with
 * its balance, then a row of the coupons offered, each with its clip button (clipped ones show
 * Unclip); a tap opens a coupon, View All Coupons the coupons screen. Signed out, a clip asks for
 * sign-in first.
 */
class SavingsCenterActivity : DaggerAppCompatActivity(), CouponCarouselAdapter.Listener {

    @Inject
    lateinit var viewModelProvider: Provider<SavingsCenterViewModel>

    // viewModels keeps one view model across configuration changes and calls this factory only
    // when none exists yet. The factory ignores modelClass and returns whatever the provider
    // gives. Do not read viewModel before super.onCreate, where DaggerAppCompatActivity injects
    // the provider.
    private val viewModel: SavingsCenterViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProvider.get() as T
        }
    }

    // Created with the activity itself as the listener, so coupon taps arrive at
    // onCouponActionPressed and onCouponClicked.
    private val adapter = CouponCarouselAdapter(this, R.string.coupons_none) { SavingsCenterCouponView(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_savings_center)
        setTitle(R.string.savings_center_title)
        // Horizontal, so the coupons form a single scrolling row.
        savings_center_coupons.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        savings_center_coupons.adapter = adapter
        savings_center_view_all.setOnClickListener {
            startActivity(viewModel.couponNavigationInteractor.buildAllCouponsIntent(this))
        }
        // The card starts hidden, with its action hidden too. It appears only when a balance text
        // arrives.
        savings_center_cash_back.apply {
            titleText = getString(R.string.savings_center_cash_back_title)
            isActionVisible = false
            isVisible = false
        }
        // Null (signed out or no balance) hides the card; any text becomes its description and
        // shows it.
        viewModel.cashBackBalance.observe(this) {
            savings_center_cash_back.descriptionText = it
            savings_center_cash_back.isVisible = it != null
        }
        viewModel.couponList.observe(this) { adapter.couponList = it }
        viewModel.errorMessage.observe(this) { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        // Each emission starts sign-in, passing this screen's class and the Coupons start
        // component.
        viewModel.signInRequested.observe(this) {
            startActivity(viewModel.couponNavigationInteractor.buildSignInIntent(
                this, SavingsCenterActivity::class.java, SignInStartComponent.Coupons))
        }
        // These run on every onCreate, rotation included, so the balance is fetched again each
        // time. When signed out, loadCashBack sets null at once; when signed in, the card shows
        // only if the fetch returns content.
        viewModel.load()
        viewModel.loadCashBack()
    }

    // Passes the coupon and the state it is shown in to the view model, which decides the action;
    // position is not used.
    override fun onCouponActionPressed(coupon: Coupon, state: CouponState, position: Int) {
        viewModel.onCouponAction(coupon, state)
    }

    // Opens the coupon's details screen; position is not used.
    override fun onCouponClicked(coupon: Coupon, position: Int) {
        startActivity(viewModel.couponNavigationInteractor.buildCouponDetailsIntent(this, coupon))
    }
}
