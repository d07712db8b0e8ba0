/*
 * Shows replacement CartProducts in a RecyclerView and forwards user actions to a NewItemResHost.
 * The adapter implements the holder's press, action and subcom-limit listener interfaces and
 * registers itself on every holder it creates. Each callback looks up the product by position and
 * passes it to the host together with the current resultType and searchId. setCartProductList
 * replaces the list and those values together and redraws every row, so callbacks describe the
 * list on screen. Quantity changes are written into the product object before the host is told.
 */
package com.taltelin.mobile.checkout.ui.itemresolution

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionViewModel.ResultType
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration.DecorationAdapter
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

/**
 * RecyclerView adapter for the replacement product list.
 */
class NewItemResolutionAdapter(
    val host: NewItemResHost,
    val taltelinContext: TaltelinContext,
    val currentModalityType: ModalityType
) :
    RecyclerView.Adapter<ItemResolutionViewHolder>(),
    ProductViewHolder.ItemPressListener,
    ProductViewHolder.ItemActionListener,
    ProductViewHolder.SubcomLimitListener,
    DecorationAdapter {

    /**
     * Only settable through setCartProductList, which keeps the list, resultType and searchId in
     * step.
     */
    var cartProductList: List<CartProduct> = emptyList()
        private set
    /**
     * Starts as suggestions with no search id until the first setCartProductList call.
     */
    private var resultType: ResultType = ResultType.SUGGESTED
    private var searchId: String? = null
    private var analyticsPageName: AnalyticsPageName = AnalyticsPageName.Checkout.ReplacementItemSuggestions

    init {
        // Stable ids are off, so RecyclerView does not use the hash-based values from getItemId to
        // match items across updates.
        setHasStableIds(false)
    }

    /**
     * Host interface to receive events from the adapter.
     */
    interface NewItemResHost {
        fun onItemAction(
            product: CartProduct,
            adapterPos: Int,
            itemAction: ItemAction,
            resultType: ResultType,
            searchId: String?
        )

        fun onMaxQuantityReached(resultType: ResultType)

        fun onItemSelected(
            product: CartProduct,
            adapterPos: Int,
            resultType: ResultType,
            searchId: String?
        )

        fun sendSubcomLimitAnalytic(product: CartProduct, resultType: ResultType)
    }

    /**
     * Every holder gets this adapter as its press, action and subcom-limit listener. Fulfillment
     * availability messages are off, and the most relevant coupons are excluded.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemResolutionViewHolder {
        return ItemResolutionViewHolder(
            ItemResolutionViewHolder.Builder(taltelinContext, parent)
                .withItemPressListener(this)
                .withItemActionListener(this)
                .withFulfillmentAvailabilityMessage(false)
                .withFulfillmentUnAvailabilityMessage(false)
                .withSubcomLimitListener(this)
                .excludeMostRelevantCoupons()
        )
    }

    override fun getItemCount(): Int {
        return cartProductList.size
    }

    override fun getItemId(position: Int): Long {
        return cartProductList[position].hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ItemResolutionViewHolder, position: Int) {
        holder.bind(cartProductList[position], currentModalityType)
    }

    override fun onItemPressed(position: Int) {
        host.onItemSelected(cartProductList[position], position, resultType, searchId)
    }

    /**
     * The new quantity is stored on the shared CartProduct for the current modality before the
     * host is called. The host then receives an object that already carries it, which
     * fireAddToCartEvent relies on when it reads the cart quantity.
     */
    override fun onItemAction(cartQty: Int, position: Int, itemAction: ItemAction) {
        cartProductList[position].setCartQuantity(cartQty, currentModalityType)
        host.onItemAction(cartProductList[position], position, itemAction, resultType, searchId)
    }

    override fun onMaxQuantityReached() {
        host.onMaxQuantityReached(resultType)
    }

    override fun onSubComLimitPressed(position: Int) {
        host.sendSubcomLimitAnalytic(cartProductList[position], resultType)
    }

    /**
     * Swapping to a non-suggested result set with a search id makes every later callback report
     * that type and id. notifyDataSetChanged rebinds all rows, because no finer-grained change is
     * computed.
     */
    fun setCartProductList(
        cartProductList: List<CartProduct>,
        resultType: ResultType,
        searchId: String?,
        analyticsPageName: AnalyticsPageName
    ) {
        this.cartProductList = cartProductList
        this.resultType = resultType
        this.searchId = searchId
        this.analyticsPageName = analyticsPageName
        notifyDataSetChanged()
    }

    /**
     * Every row is decorated, whatever its view type or position.
     */
    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean {
        return true
    }
}
