package com.taltelin.mobile.productcatalog.productdetails.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.ProductInfoRequest
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.repository.SearchRepository
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.model.RecommendationsType
import com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.service.ProductDetailsCarouselService
import com.taltelin.mobile.search.component.SimilarItemsView
import com.taltelin.mobile.util.extensions.unwrapBody
import dagger.android.support.AndroidSupportInjection
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the product of the activity's UPC, looked up through the product search, with its
 * coupons (to clip to the card), espot banner and similar items below, and adds it (or a similar
 * item) to the cart or to the shopping list.
 */
class ProductDetailFragment : Fragment(R.layout.fragment_product_detail) {

    @Inject
    internal lateinit var searchRepository: SearchRepository

    @Inject
    internal lateinit var taltelinContext: TaltelinContext

    @Inject
    internal lateinit var productManager: ProductManager

    @Inject
    internal lateinit var carouselService: ProductDetailsCarouselService

    @Inject
    internal lateinit var couponService: CouponWebServiceAdapter

    @Inject
    internal lateinit var couponRepo: CouponRepo

    private var product: CartProduct? = null

    override fun onAttach(activity: Activity) {
        AndroidSupportInjection.inject(this)
        super.onAttach(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val upc = requireArguments().getString(ProductDetailFragmentActivity.EXTRA_PRODUCT_ID).orEmpty()
        view.findViewById<TextView>(R.id.product_detail_upc).text = getString(R.string.product_detail_upc, upc)
        view.findViewById<Button>(R.id.product_detail_add_to_cart).setOnClickListener { product?.let { addProduct(it, ItemAction.CART_INCREMENT) } }
        view.findViewById<Button>(R.id.product_detail_add_to_list).setOnClickListener { product?.let { addProduct(it, ItemAction.LIST_INCREMENT) } }
        view.findViewById<ProductCouponListView>(R.id.product_detail_coupon_list)
            .setUp(couponService, couponRepo, taltelinContext, viewLifecycleOwner.lifecycleScope)
        loadProduct(upc)
    }

    override fun onDestroyView() {
        view?.findViewById<ProductCouponListView>(R.id.product_detail_coupon_list)?.destroy()
        super.onDestroyView()
    }

    private fun loadProduct(upc: String) {
        val basketType = if (isFromModifyOrder()) BasketType.MODIFIABLE else BasketType.FULFILLABLE
        viewLifecycleOwner.lifecycleScope.launch {
            val result = searchRepository.performDeepSearch(DeepSearchRequest(searchTerm = upc), basketType, getModality())
            val found = result.rightOrNull()?.cartProducts?.firstOrNull { it.upc == upc }
            product = found
            val view = view ?: return@launch
            view.findViewById<TextView>(R.id.product_detail_title).text =
                found?.titleWithSize ?: getString(R.string.product_detail_not_found)
            view.findViewById<Button>(R.id.product_detail_add_to_cart).isEnabled = found != null
            view.findViewById<Button>(R.id.product_detail_add_to_list).isEnabled = found != null
            if (found != null && childFragmentManager.findFragmentByTag(ProductDetailToaFragment.FRAGMENT_TAG) == null) {
                showToaFragment(found)
            }
            if (found != null) {
                (getModality() ?: searchRepository.activeModality.value)?.let {
                    view.findViewById<ProductCouponListView>(R.id.product_detail_coupon_list)
                        .loadCouponsFor(found.upc, emptyList(), null, it)
                }
                showSimilarItems(found)
            }
        }
    }

    /**
     * The products like this one that the store offers for the way of shopping; none (a failed
     * call included) leaves the row hidden.
     */
    private suspend fun showSimilarItems(found: CartProduct) {
        val modality = getModality() ?: searchRepository.activeModality.value ?: return
        val similar = withContext(Dispatchers.IO) {
            try {
                carouselService.getRecommendedProducts(
                    taltelinContext.banner.bannerKey,
                    modality.divisionNumber,
                    modality.storeNumber,
                    found.upc,
                    RecommendationsType.SIMILAR_ITEMS
                ).execute().unwrapBody()
            } catch (e: IOException) {
                null
            }
        }?.firstOrNull()?.items?.filter {
            it.fulfillmentOptions?.contains(modality.modalityType.value) == true
        }
        val view = view ?: return
        if (similar.isNullOrEmpty()) return
        view.findViewById<View>(R.id.product_detail_similar_items_title).visibility = View.VISIBLE
        view.findViewById<SimilarItemsView>(R.id.similar_items_view)
            .bindSimilarItemsView(similar, modality.modalityType) { _, product, action -> addProduct(product, action) }
    }

    private fun showToaFragment(found: CartProduct) {
        val modality = getModality() ?: searchRepository.activeModality.value ?: return
        val toaFragment = ProductDetailToaFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "productInfoRequest",
                    ProductInfoRequest(
                        modality.divisionNumber,
                        mutableListOf(found.upc),
                        this@ProductDetailFragment.taltelinContext.banner.bannerKey,
                        modality.storeNumber,
                        null
                    )
                )
            }
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.product_detail_toa_container, toaFragment, ProductDetailToaFragment.FRAGMENT_TAG)
            .commit()
    }

    private fun addProduct(current: CartProduct, action: ItemAction) {
        // The product first takes the quantity it is to have (one more in the cart or on the
        // list), which the add then sends; at a cart quantity of 0 the add would remove it.
        getModality()?.let { productManager.adjustQuantityOnAction(action, current, it.modalityType) }
            ?: productManager.adjustQuantityOnAction(action, current)
        viewLifecycleOwner.lifecycleScope.launch {
            val result = searchRepository.addProduct(
                current,
                action,
                requireArguments().getSerializable(ProductDetailFragmentActivity.EXTRA_FULFILLMENT_TYPE) as? FulfillmentType,
                getModality(),
                if (isFromModifyOrder()) BasketType.MODIFIABLE else BasketType.FULFILLABLE
            )
            val message = if (result.performedAction == ItemAction.LIST_INCREMENT) {
                R.string.product_detail_added_to_list
            } else {
                R.string.product_detail_added_to_cart
            }
            view?.findViewById<TextView>(R.id.product_detail_status)?.setText(message)
        }
    }

    private fun getModality(): Modality? =
        requireArguments().getParcelable(ProductDetailFragmentActivity.EXTRA_MODALITY)

    private fun isFromModifyOrder() =
        requireArguments().getBoolean(ProductDetailFragmentActivity.EXTRA_FROM_MODIFY_ORDER)

    /**
     * Called by the banner fragment when there is no banner to show.
     */
    fun hideToaFragment() {
        view?.findViewById<View>(R.id.product_detail_toa_container)?.visibility = View.GONE
    }

    fun isFromRegulars(): Boolean =
        requireArguments().getBoolean(ProductDetailFragmentActivity.EXTRA_FROM_REGULARS)

    companion object {
        const val FRAGMENT_TAG = "ProductDetailFragment"

        fun newInstance(extras: Bundle) = ProductDetailFragment().apply { arguments = extras }
    }
}
