/*
 * Loads "did you forget" recommendations for a modality and publishes them as a
 * `DidYouForgetWrapper`, and adds a recommended product to the fulfillable basket. Loading posts a
 * Loading state first, then the result from `recommendationsUtil`, then logs navigation analytics
 * and, for an Error result, an error event. Both actions run in `viewModelScope`, so pending work
 * stops when the ViewModel is cleared.
 */
package com.taltelin.mobile.newcart.ui.didyouforget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productrecommendations.util.DidYouForgetWrapper
import com.taltelin.mobile.productrecommendations.util.RecommendationsUtil
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * [ViewModel] for the Did You Forget section.
 */
class DidYouForgetViewModel @Inject constructor(
    private val recommendationsUtil: RecommendationsUtil,
    private val cartHelper: CartHelper,
    private val analyticsWrapper: DidYouForgetAnalyticsWrapper,
) :
    ViewModel() {
    /**
     * Only this class writes the state; observers get the read-only `didYouForgetLD`.
     */
    private val _didYouForgetLD: MutableLiveData<DidYouForgetWrapper> = MutableLiveData()
    internal val didYouForgetLD: LiveData<DidYouForgetWrapper>
        get() = _didYouForgetLD

    /**
     * Obtain "Did You Forget" products.
     *
     * @param modality modality
     */
    fun getDidYouForgetItems(
        modality: Modality
    ) {
        viewModelScope.launch {
            // `postValue` may merge values posted in quick succession, so an observer can miss
            // Loading and see only the result.
            _didYouForgetLD.postValue(DidYouForgetWrapper.Loading)
            val didYouForget = recommendationsUtil.getDidYouForget(modality, false)
            _didYouForgetLD.postValue(didYouForget)
            // Navigation is logged for every outcome, including errors.
            analyticsWrapper.fireStartNavigation(modality.modalityType)
            if (didYouForget is DidYouForgetWrapper.Error) {
                analyticsWrapper.logErrorEvent(
                    modality.modalityType,
                    didYouForget.endPoint,
                    didYouForget.responseCode,
                    didYouForget.networkIssue
                )
            }
        }
    }

    fun addToCart(
        position: Int,
        product: CartProduct,
        itemAction: ItemAction,
        qty: Int,
        modality: Modality
    ) {
        viewModelScope.launch {
            // Any other action is ignored here, so this method never removes or lowers a quantity.
            if (itemAction == ItemAction.CART_INCREMENT) {
                // The quantity is set on the product before the cart call, which then sends it
                // with that quantity.
                product.setCartQuantity(qty, modality.modalityType)
                cartHelper.addOrUpdateProductToCart(
                    product,
                    modality.storeNumber,
                    modality.divisionNumber,
                    BasketType.FULFILLABLE,
                    modality.modalityType
                )
                // The basket id is read only after the cart update returns.
                val basketId = cartHelper.getBasketId(BasketType.FULFILLABLE)
                analyticsWrapper.fireAddToCartAnalytics(
                    position,
                    product,
                    qty,
                    modality.modalityType,
                    basketId
                )
            }
        }
    }
}
