/*
 * Shows the coupon page of the Ways to Save pager as a horizontal list. Its view model belongs to
 * the parent WaysToSaveFragment and is built by that parent's injected factory. onViewCreated sets
 * up the list, observes the coupon list, error messages and sign-in requests, then calls load.
 * Adapter callbacks pass clip presses to the view model and open coupon details.
 */
package com.taltelin.mobile.home.carousels

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.coupon.common.model.CouponState
import com.taltelin.mobile.coupon.home.view.HomeCouponCarouselView
import com.taltelin.mobile.coupon.list.view.adapter.CouponCarouselAdapter
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.ui.viewmodels.HomeCouponCarouselViewModel
import com.taltelin.mobile.home.HomeActivity

/**
 * The coupon page of [WaysToSaveFragment]: coupons not yet on the shopper's card in a row, each
 * with its clip button; a tap opens the coupon. Signed out, a clip asks for sign-in first.
 */
class CouponsCarouselFragment : Fragment(R.layout.fragment_home_coupons), CouponCarouselAdapter.Listener {

    /**
     * The owner is the parent fragment, so the view model lives as long as the carousel, not this
     * page. requireParentFragment throws when there is no parent fragment, and the cast fails
     * unless the parent is WaysToSaveFragment.
     */
    private val viewModel: HomeCouponCarouselViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { (requireParentFragment() as WaysToSaveFragment).viewModelFactory }
    )

    /**
     * The adapter is made once per fragment instance and outlives view recreation. It receives
     * this fragment as its Listener and the no-coupons string resource.
     */
    private val adapter = CouponCarouselAdapter(this, R.string.home_no_coupons) { HomeCouponCarouselView(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.coupons_carousel).also {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
        // Observers use viewLifecycleOwner, so a recreated view registers new observers and the
        // old ones end with the old view.
        viewModel.couponList.observe(viewLifecycleOwner) { adapter.couponList = it }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
        // Sign-in is started with HomeActivity as the target and HomeCoupons as the start
        // component.
        viewModel.signInRequested.observe(viewLifecycleOwner) {
            startActivity(viewModel.couponNavigationInteractor.buildSignInIntent(
                requireContext(), HomeActivity::class.java, SignInStartComponent.HomeCoupons))
        }
        // load runs each time the view is created, so a page rebuilt by the pager fetches again.
        viewModel.load()
    }

    /**
     * position is not used; the coupon and its current state decide the action.
     */
    override fun onCouponActionPressed(coupon: Coupon, state: CouponState, position: Int) {
        viewModel.onCouponAction(coupon, state)
    }

    override fun onCouponClicked(coupon: Coupon, position: Int) {
        startActivity(viewModel.couponNavigationInteractor.buildCouponDetailsIntent(requireContext(), coupon))
    }
}
