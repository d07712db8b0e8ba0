/*
 * Shows one banner on the product details page from data published by the shared view model, and
 * reports its load, click and viewing time to analytics. onCreate takes the parent fragment and
 * the request argument, then starts the view model with this fragment as its listener.
 * onViewCreated then observes the banner list. The first banner with an image is shown and
 * remembered along with its start time, which sendEspotEndAnalytics later uses. Otherwise the
 * parent hides this fragment.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.taltelin.design.GlideApp
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.EspotAnalyticsWrapper
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EspotComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.MakeAGoodImpressionComponent
import com.taltelin.mobile.commons.domains.ProductInfoRequest
import com.taltelin.mobile.deeplink.DeepLinkLauncher
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.productcatalog.productdetails.viewmodel.ProductDetailToaViewModel

import java.util.Date

import javax.inject.Inject

/**
 * Fragment used to show the banner Espot on the Product Details Page.
 */
class ProductDetailToaFragment : AbstractFragment(),
    ProductDetailToaViewModel.ProductDetailToaListner {

    companion object {
        const val FRAGMENT_TAG = "ProductDetailToaFragment"
    }

    private lateinit var productDetailFragment: ProductDetailFragment

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var espotAnalyticsWrapper: EspotAnalyticsWrapper

    private var eSpotStartViewDate: Date? = null

    private var currentEspot: Espot? = null

    /**
     * Scoped to the activity, so every caller in the same activity that asks for this class shares
     * one instance. Lazy so that the lateinit factory is read on first use in onCreate, not at
     * construction.
     */
    private val productDetailToaViewModel: ProductDetailToaViewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(ProductDetailToaViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_pdp_toa,
            container,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast throws if there is no parent or it is of another type, so this fragment must
        // be added as a child of ProductDetailFragment.
        productDetailFragment = parentFragment as ProductDetailFragment
        // getParcelable returns null when the key is absent, and the non-null cast then throws, so
        // callers must put the request under this key.
        val productInfoRequest =
            arguments?.getParcelable<ProductInfoRequest>("productInfoRequest") as ProductInfoRequest
        productDetailToaViewModel.productInfoRequest = productInfoRequest
        productDetailToaViewModel.start(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner ties the observer to the view, so handleData, which calls
        // requireView, only runs while a view exists.
        productDetailToaViewModel.toaLiveData.observe(
            viewLifecycleOwner,
            Observer {
                handleData(it)
            }
        )
    }

    private fun handleData(espots: List<Espot?>) {
        // Only the first entry counts. For example, [null, bannerWithImage] hides the fragment
        // even though a later entry has an image.
        if (espots.isNotEmpty() && espots.firstOrNull()?.imageUrl != null) {
            val espot = espots.first()
            currentEspot = espot
            espot?.let {
                requireView().findViewById<ImageView>(R.id.pdp_toa_banner_image).visible()
                GlideApp.with(this)
                    .load(espot.imageUrl)
                    .fitCenter()
                    .into(requireView().findViewById<ImageView>(R.id.pdp_toa_banner_image))
                // sendEspotEndAnalytics measures from this time. Each new banner list that is
                // shown overwrites it.
                eSpotStartViewDate = Date()
                sendEspotLoadAnalytics()
                requireView().findViewById<ImageView>(R.id.pdp_toa_banner_image)
                    .setOnClickListener {
                        // The listener captures this banner, so a later list replaces the click
                        // target only when it sets a new listener.
                        productDetailToaViewModel.performEspotClickAction(espot)

                        espotAnalyticsWrapper.sendEspotClickAnalytics(
                            espot,
                            AnalyticsPageName.Products.ItemDetails,
                            EspotComponent.Espot
                        )
                    }
                espot.name?.let {
                    requireView().findViewById<ImageView>(R.id.pdp_toa_banner_image)
                        .contentDescription = it
                }
            }
        } else {
            // The parent removes or hides this fragment, so no banner space is left on the page.
            productDetailFragment.hideToaFragment()
        }
    }

    /**
     * This function is called from ProductDetailToaViewModel to show the deep linking
     * on click of espot banner.
     *
     * @param url deeplink url to launch
     */
    override fun launchEspotDeepLink(url: String) {
        DeepLinkLauncher.launch(productDetailFragment.requireActivity(), taltelinContext, url)
    }

    override fun isFromRegulars(): Boolean {
        return productDetailFragment.isFromRegulars()
    }

    fun sendEspotEndAnalytics() {
        // Nothing is sent until a banner has been shown, because the start date is only set in
        // handleData. For example, a start at 10,000 ms and an end at 13,500 ms gives a duration
        // of 3,500. The start is not cleared, so repeated calls measure from the same start.
        val currentDate = Date()
        val duration: Long
        val startViewDate = eSpotStartViewDate
        if (startViewDate != null) {
            duration = currentDate.time - startViewDate.time
            currentEspot?.let {
                espotAnalyticsWrapper.sendEspotEndAnalytics(
                    it,
                    AnalyticsPageName.Products.ItemDetails,
                    MakeAGoodImpressionComponent.Espot,
                    duration.toInt()
                )
            }
        }
    }

    /**
     * This sends nothing unless handleData has stored a banner first.
     */
    fun sendEspotLoadAnalytics() {
        currentEspot?.let {
            espotAnalyticsWrapper.sendEspotLoadAnalytics(
                it,
                AnalyticsPageName.Products.ItemDetails,
                MakeAGoodImpressionComponent.Espot
            )
        }
    }
}
